package unnamed;

public interface DownloadTaskListener {
}
