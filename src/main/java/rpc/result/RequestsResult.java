/*
 * Holds three request counts as a Thrift struct, where each int field is paired with a flag in
 * isSet. Each setter stores the value and raises its flag, and validate() checks only the first
 * two flags. read and write both hand off to the one shared RequestsResultScheme, so the wire
 * layout is defined there. The TField descriptors give the counts Thrift ids 1 to 3, all of type
 * I32. fieldForId, isSet, getFieldValue and setFieldValue reach the fields through _Fields, whose
 * constant order matches the isSet indexes.
 */
package rpc.result;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Request counts: successful and failed (required) and pending (optional), read and written by
 * RequestsResultScheme.
 */
public class RequestsResult implements TBase<RequestsResult, RequestsResult._Fields> {
  static final TStruct STRUCT_DESC = new TStruct("RequestsResult");
  static final TField SUCCESSFUL_REQUESTS_FIELD_DESC = new TField("successful_requests", TType.I32, (short) 1);
  static final TField FAILED_REQUESTS_FIELD_DESC = new TField("failed_requests", TType.I32, (short) 2);
  static final TField PENDING_REQUESTS_FIELD_DESC = new TField("pending_requests", TType.I32, (short) 3);
  private static final RequestsResultScheme SCHEME = new RequestsResultScheme();

  public int successfulRequests;
  public int failedRequests;
  public int pendingRequests;
  /**
   * Holds one flag per field: index 0 is successful, 1 is failed and 2 is pending. A primitive int
   * can't be null, so only these flags tell an explicit 0 apart from an unset field.
   */
  private boolean[] isSet = new boolean[3];

  public enum _Fields implements TFieldIdEnum {
    SUCCESSFUL_REQUESTS((short) 1, "successful_requests"),
    FAILED_REQUESTS((short) 2, "failed_requests"),
    PENDING_REQUESTS((short) 3, "pending_requests");

    private final short id;
    private final String name;

    _Fields(short id, String name) {
      this.id = id;
      this.name = name;
    }

    @Override
    public short getThriftFieldId() {
      return id;
    }

    @Override
    public String getFieldName() {
      return name;
    }
  }

  public RequestsResult() {
  }

  /**
   * Sets only the two required fields, so pendingRequests stays unset and toString leaves it out.
   */
  public RequestsResult(int successfulRequests, int failedRequests) {
    setSuccessfulRequests(successfulRequests);
    setFailedRequests(failedRequests);
  }

  public RequestsResult setSuccessfulRequests(int value) {
    successfulRequests = value;
    setSuccessfulRequestsIsSet(true);
    return this;
  }

  public RequestsResult setFailedRequests(int value) {
    failedRequests = value;
    setFailedRequestsIsSet(true);
    return this;
  }

  public RequestsResult setPendingRequests(int value) {
    pendingRequests = value;
    setPendingRequestsIsSet(true);
    return this;
  }

  public boolean isSetSuccessfulRequests() {
    return isSet[0];
  }

  public void setSuccessfulRequestsIsSet(boolean value) {
    isSet[0] = value;
  }

  public boolean isSetFailedRequests() {
    return isSet[1];
  }

  public void setFailedRequestsIsSet(boolean value) {
    isSet[1] = value;
  }

  public boolean isSetPendingRequests() {
    return isSet[2];
  }

  public void setPendingRequestsIsSet(boolean value) {
    isSet[2] = value;
  }

  /** Throws TProtocolException when a required field is not set. */
  public void validate() throws TProtocolException {
    if (!isSetSuccessfulRequests()) {
      throw new TProtocolException("Required field 'successful_requests' is unset! Struct: " + this);
    }
    if (!isSetFailedRequests()) {
      throw new TProtocolException("Required field 'failed_requests' is unset! Struct: " + this);
    }
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    SCHEME.read(iprot, this);
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    SCHEME.write(oprot, this);
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    // Scans the three constants one by one. An id outside 1 to 3 returns null rather than
    // throwing.
    for (_Fields field : _Fields.values()) {
      if (field.getThriftFieldId() == fieldId) {
        return field;
      }
    }
    return null;
  }

  @Override
  public boolean isSet(_Fields field) {
    // Relies on the ordinal of each _Fields constant matching its isSet index, so reordering the
    // enum constants would read the wrong flag.
    return isSet[field.ordinal()];
  }

  @Override
  public Object getFieldValue(_Fields field) {
    switch (field) {
      case SUCCESSFUL_REQUESTS:
        return successfulRequests;
      case FAILED_REQUESTS:
        return failedRequests;
      // The default branch covers PENDING_REQUESTS. The value is returned boxed as an Integer even
      // when its flag is unset.
      default:
        return pendingRequests;
    }
  }

  @Override
  public void setFieldValue(_Fields field, Object value) {
    // The unboxing cast throws ClassCastException for a non-Integer value and NullPointerException
    // for null, before any field or flag changes.
    int number = (Integer) value;
    switch (field) {
      case SUCCESSFUL_REQUESTS:
        setSuccessfulRequests(number);
        break;
      case FAILED_REQUESTS:
        setFailedRequests(number);
        break;
      default:
        setPendingRequests(number);
    }
  }

  @Override
  public RequestsResult deepCopy() {
    RequestsResult copy = new RequestsResult();
    copy.successfulRequests = successfulRequests;
    copy.failedRequests = failedRequests;
    copy.pendingRequests = pendingRequests;
    // Clones the flag array, so changing the copy's flags leaves this instance's flags as they
    // are.
    copy.isSet = isSet.clone();
    return copy;
  }

  @Override
  public void clear() {
    successfulRequests = failedRequests = pendingRequests = 0;
    // Replaces the array with a fresh one, which clears all three flags. After clear(), validate()
    // fails until both required counts are set again.
    isSet = new boolean[3];
  }

  @Override
  public int compareTo(RequestsResult other) {
    // Orders by successful, then failed, then pending. The isSet flags are ignored, so an unset
    // field compares by whatever value it holds, which is 0 after clear().
    int c = Integer.compare(successfulRequests, other.successfulRequests);
    if (c == 0) {
      c = Integer.compare(failedRequests, other.failedRequests);
    }
    return c != 0 ? c : Integer.compare(pendingRequests, other.pendingRequests);
  }

  @Override
  public String toString() {
    // Prints pendingRequests only when its flag is set. For example, new RequestsResult(3, 1)
    // prints RequestsResult(successfulRequests:3, failedRequests:1).
    return "RequestsResult(successfulRequests:" + successfulRequests + ", failedRequests:" + failedRequests
        + (isSetPendingRequests() ? ", pendingRequests:" + pendingRequests : "") + ")";
  }
}
