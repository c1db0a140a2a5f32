/*
 * Supplies the ExecutionContext from which CoroutineBlock reads its Job and interceptor.
 */
package unnamed;

public interface ContextProvider {
	ExecutionContext getContext();
}
