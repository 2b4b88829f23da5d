/*
 * Serializes RequestsResult with Thrift's standard field-by-field encoding. read fills the struct
 * from field ids 1 to 3 and marks each value as set. It then rejects data missing field 1 or 2 and
 * calls validate. write validates first, always writes fields 1 and 2, and writes field 3 only
 * when it is set, so a round trip keeps field 3 absent when it started absent.
 */
package rpc.result;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.StandardScheme;

class RequestsResultScheme extends StandardScheme {

  @Override
  public void read(TProtocol iprot, TBase struct) throws TException {
    readFields(iprot, (RequestsResult) struct);
  }

  public void readFields(TProtocol iprot, RequestsResult struct) throws TException {
    TField schemeField;
    iprot.readStructBegin();
    // Loops until the stop field. Unknown ids, and known ids whose wire type isn't i32, are skipped
    // so decoding continues.
    while (true)
    {
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == TType.STOP) {
        break;
      }
      // If an id repeats in the data, the later value overwrites the earlier one.
      switch (schemeField.id) {
        case 1: // SUCCESSFUL_REQUESTS
          if (schemeField.type == TType.I32) {
            // Presence is recorded by the set flag, not the value, so a zero sent on the wire
            // still counts as found.
            struct.successfulRequests = iprot.readI32();
            struct.setSuccessfulRequestsIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // FAILED_REQUESTS
          if (schemeField.type == TType.I32) {
            struct.failedRequests = iprot.readI32();
            struct.setFailedRequestsIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // PENDING_REQUESTS
          if (schemeField.type == TType.I32) {
            struct.pendingRequests = iprot.readI32();
            struct.setPendingRequestsIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
      }
      // Each field, including a skipped one, is closed before the next readFieldBegin.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // check for required fields
    if (!struct.isSetSuccessfulRequests()) {
      // For example, data holding only fields 2 and 3 fails here, since field 1's set flag is
      // still false.
      throw new TProtocolException("Required field 'successful_requests' was not found in serialized data! Struct: " + toString());
    }
    if (!struct.isSetFailedRequests()) {
      throw new TProtocolException("Required field 'failed_requests' was not found in serialized data! Struct: " + toString());
    }
    // Runs only after both required fields are present, leaving any further checks to the struct.
    struct.validate();
  }

  @Override
  public void write(TProtocol oprot, TBase struct) throws TException {
    writeFields(oprot, (RequestsResult) struct);
  }

  public void writeFields(TProtocol oprot, RequestsResult struct) throws TException {
    // Validating before writeStructBegin means an invalid struct throws before any bytes are
    // written.
    struct.validate();

    oprot.writeStructBegin(RequestsResult.STRUCT_DESC);
    oprot.writeFieldBegin(RequestsResult.SUCCESSFUL_REQUESTS_FIELD_DESC);
    oprot.writeI32(struct.successfulRequests);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(RequestsResult.FAILED_REQUESTS_FIELD_DESC);
    oprot.writeI32(struct.failedRequests);
    oprot.writeFieldEnd();
    // Field 3 is optional; when it is unset it is left out, and the reader then leaves
    // pendingRequests unset.
    if (struct.isSetPendingRequests()) {
      oprot.writeFieldBegin(RequestsResult.PENDING_REQUESTS_FIELD_DESC);
      oprot.writeI32(struct.pendingRequests);
      oprot.writeFieldEnd();
    }
    // The stop marker is what ends the loop in readFields.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
