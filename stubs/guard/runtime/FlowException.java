// Stand-in for an outside unchecked exception that ProductUuids catches and that can't be had.
package guard.runtime;

public class FlowException extends RuntimeException {
}
