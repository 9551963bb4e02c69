package cooperation.qqpim;

public class QQPimTipsInfo {
}
