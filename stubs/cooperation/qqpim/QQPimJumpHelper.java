package cooperation.qqpim;

public class QQPimJumpHelper {
}
