package cooperation.qqpim;

public class QQPimSharedPrefrenceUtil {
}
