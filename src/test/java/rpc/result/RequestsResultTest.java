/*
 * Checks the Thrift struct RequestsResult through the binary protocol. Fields 1
 * (successful_requests) and 2 (failed_requests) are required, and field 3 (pending_requests) is
 * set only when given. Values are written into an in-memory buffer and read back from it. In other
 * tests the bytes are written by hand to see what read does with missing, unknown or wrongly typed
 * fields.
 */
package rpc.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;

public class RequestsResultTest {

	/**
	 * The 64 bytes are only TMemoryBuffer's starting size. The read consumes what the write
	 * appended, so one buffer serves both protocol objects.
	 */
	static RequestsResult roundTrip(RequestsResult in) throws Exception {
		TMemoryBuffer buffer = new TMemoryBuffer(64);
		in.write(new TBinaryProtocol(buffer));
		RequestsResult out = new RequestsResult();
		out.read(new TBinaryProtocol(buffer));
		return out;
	}

	@Test
	public void roundTripsWithAndWithoutPending() throws Exception {
		RequestsResult all = roundTrip(new RequestsResult(7, 1).setPendingRequests(2));
		assertEquals(7, all.successfulRequests);
		assertEquals(1, all.failedRequests);
		assertEquals(2, all.pendingRequests);
		assertTrue(all.isSetPendingRequests());
		RequestsResult noPending = roundTrip(new RequestsResult(0, 3));
		assertEquals(3, noPending.failedRequests);
		// The constructor marks both required fields set even when a value is 0, while pending
		// stays unset unless its setter is called.
		assertTrue(noPending.isSetSuccessfulRequests());
		assertFalse(noPending.isSetPendingRequests());
	}

	@Test
	public void missingRequiredFieldFailsOnReadAndOnWrite() throws Exception {
		TMemoryBuffer buffer = new TMemoryBuffer(64);
		TBinaryProtocol out = new TBinaryProtocol(buffer);
		// Only field 1 is written, so the check after read must name the missing failed_requests.
		// Write runs the same check first, so a struct with just successfulRequests set is refused
		// before any bytes go out.
		out.writeStructBegin(new TStruct("RequestsResult"));
		out.writeFieldBegin(new TField("successful_requests", TType.I32, (short) 1));
		out.writeI32(5);
		out.writeFieldEnd();
		out.writeFieldStop();
		out.writeStructEnd();
		try {
			new RequestsResult().read(new TBinaryProtocol(buffer));
			fail("failed_requests is required");
		} catch (TProtocolException e) {
			assertTrue(e.getMessage().contains("failed_requests"));
		}
		try {
			new RequestsResult().setSuccessfulRequests(1).write(new TBinaryProtocol(new TMemoryBuffer(64)));
			fail("writing without failed_requests");
		} catch (TProtocolException e) {
			assertTrue(e.getMessage().contains("failed_requests"));
		}
	}

	@Test
	public void unknownFieldsAndWrongTypesAreSkipped() throws Exception {
		TMemoryBuffer buffer = new TMemoryBuffer(64);
		TBinaryProtocol out = new TBinaryProtocol(buffer);
		out.writeStructBegin(new TStruct("RequestsResult"));
		// Field 9 is unknown, and field 3 arrives as a string instead of an i32. Both are skipped,
		// so pending stays unset. Fields 1 and 2 are still read even though they arrive out of id
		// order.
		out.writeFieldBegin(new TField("extra", TType.STRING, (short) 9));
		out.writeString("ignored");
		out.writeFieldEnd();
		out.writeFieldBegin(new TField("successful_requests", TType.I32, (short) 1));
		out.writeI32(4);
		out.writeFieldEnd();
		out.writeFieldBegin(new TField("pending_requests", TType.STRING, (short) 3));
		out.writeString("not a number");
		out.writeFieldEnd();
		out.writeFieldBegin(new TField("failed_requests", TType.I32, (short) 2));
		out.writeI32(6);
		out.writeFieldEnd();
		out.writeFieldStop();
		out.writeStructEnd();
		RequestsResult in = new RequestsResult();
		in.read(new TBinaryProtocol(buffer));
		assertEquals(4, in.successfulRequests);
		assertEquals(6, in.failedRequests);
		assertFalse(in.isSetPendingRequests());
	}
}
