package unnamed;

/**
 * The hook BinderWrapper keeps for its transactions; none is set here.
 */
public interface BinderInterceptor
{
}
