package rpc.result;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * Reads and writes one struct type over a Thrift protocol.
 */
abstract class TScheme {
  public abstract void read(TProtocol iprot, TBase struct) throws TException;

  public abstract void write(TProtocol oprot, TBase struct) throws TException;
}
