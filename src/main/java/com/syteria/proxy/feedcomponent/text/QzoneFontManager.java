/*
 * Loads typefaces by font id, returning a cached Typeface at once when present and otherwise
 * returning null and handing the font to listeners later. One shared instance holds an LruCache
 * created with size 8 and a map from font id to the listeners waiting for it, both guarded by the
 * static syncObj lock. Only the first request for an id asks FontInterface for a font file path. A
 * path returned directly, or reported later through the callback, becomes a Typeface on a handler
 * thread, is cached, and goes to each listener waiting on that id.
 */
package com.syteria.proxy.feedcomponent.text;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.syteria.util.MultiHashMap;
import com.tencent.component.media.utils.LruCache;

import cooperation.qzone.font.FontInterface;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.HashSet;

public class QzoneFontManager {

    public static final int FONT_TYPE_FTF = 1;
    public static final int FONT_TYPE_TTF = 2;
    private static QzoneFontManager sInstance;
    private static final int MAX_FONT_NUM = 8;
    private LruCache<Integer, Typeface> fontCache = new LruCache(8);
    private FontInterface.TrueTypeResult trueTypeResult;
    private MultiHashMap<Integer, QzoneFontManager.OnFontLoadListener> penddingRequest;
    private static Object syncObj = new Object();

    /**
     * 注意，这里需要保持单例模式，当多个业务同时使用的时候会使用一份，防止重复做同一件事情
     */
    public static QzoneFontManager getInstance() {
        // The second check inside the lock keeps two threads that both passed the first check from
        // creating two instances.
        if (sInstance == null) {
            synchronized (syncObj) {
                if (sInstance == null)
                    sInstance = new QzoneFontManager();
            }
        }
        return sInstance;
    }

    private QzoneFontManager() {
        penddingRequest = new MultiHashMap<Integer, QzoneFontManager.OnFontLoadListener>();
    }

    /**
     * 由于字体请求的操作的整体时间很长，所以利用LruCache，和handlerThread来做时间消耗的处理
     *
     * @param fontId
     * @param fontName
     * @param callBack
     */
    public Typeface loadFont(final int fontId, final String fontName, OnFontLoadListener callBack) {
        // A cache hit returns here without registering the callback, so the listener is not called
        // for this request.
        Typeface typeface = fontCache.get(fontId);
        if (typeface != null) {
            return typeface;
        }
        synchronized (syncObj) {
            //这里有可能一个listener需要接收多个字体文件，而一个字体文件可能被多个listener所需要
            if (penddingRequest.contains(fontId, callBack)) {
                //一个listener只需要接收一次数据
                return null;
            }
            // Another listener is already waiting on this id, so this one joins that request
            // instead of starting a new fetch.
            if (penddingRequest.containsKey(fontId)) {
                penddingRequest.add(fontId, callBack);
                return null;
            }
            penddingRequest.add(fontId, callBack);
        }

        // One callback object is shared by all requests; it is cleared after each result so the
        // next fetch creates a fresh one.
        if (trueTypeResult == null)
            trueTypeResult = new FontInterface.TrueTypeResult() {

                @Override
                public void result(int loadedFontId, String path, String url) {
                    if (TextUtils.isEmpty(path)) {
                        // 当字体下载请求错误的时候，应该清楚请求队列
                        synchronized (syncObj) {
                            // On an empty path all listeners waiting for the reported font are
                            // dropped, so a later loadFont can start a new request.
                            penddingRequest.remove(loadedFontId);
                        }
                        trueTypeResult = null;
                    }

                    // After a failure the listeners are already gone and onLoadFont ignores the
                    // empty path.
                    onLoadFont(loadedFontId, path);
                }
            };
        // A path returned right away is handled now; an empty one is skipped by onLoadFont, and
        // the listeners wait for the callback instead.
        onLoadFont(fontId, FontInterface.getTrueTypeFont(fontId, fontName, null, false, trueTypeResult));
        return null;
    }

    private void onLoadFont(final int fontId, final String fontPath) {
        if (TextUtils.isEmpty(fontPath)) {
            return;
        }
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                trueTypeResult = null;

                try {
                    Typeface mgrLight = Typeface.createFromFile(fontPath);
                    // The typeface is cached before listeners run, so a loadFont call made from a
                    // listener hits the cache.
                    fontCache.put(fontId, mgrLight);
                    synchronized (syncObj) {
                        HashSet<QzoneFontManager.OnFontLoadListener> tmpList = penddingRequest.get(fontId);
                        // No listeners remain, for example when they were already served by an
                        // earlier run; the typeface stays cached.
                        if (tmpList == null || tmpList.isEmpty()) {
                            return;
                        }
                        for (QzoneFontManager.OnFontLoadListener listener : tmpList) {
                            if (listener != null)
                                listener.onResult(mgrLight);
                        }
                        // Listeners are called while syncObj is held, and the id's entry is
                        // removed only after all of them have run.
                        penddingRequest.remove(fontId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        });
    }

    public interface OnFontLoadListener {
        void onResult(Typeface typeface);
    }
}
