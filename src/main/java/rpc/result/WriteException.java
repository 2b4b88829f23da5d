package rpc.result;

import org.apache.thrift.TException;

/**
 * A struct that can't be written: a required field is not set.
 */
public class WriteException extends TException {
  public WriteException(String message) {
    super(message);
  }
}
