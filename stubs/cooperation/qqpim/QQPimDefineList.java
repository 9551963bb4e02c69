package cooperation.qqpim;

public class QQPimDefineList {
}
