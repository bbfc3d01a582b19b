package com.letv.loginsdk.download.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.letv.loginsdk.download.image.ImageDownloader.DownloadRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片请求队列
 *
 */
public class ImageRequestQueue {


    /** Number of network request dispatcher threads to start. */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 5;

    /** Number of cache request dispatcher threads to start. */
    private static final int DEFAULT_CACHE_THREAD_POOL_SIZE = 2;

    /** 请求序列号   */
    private AtomicInteger mSequenceGenerator = new AtomicInteger();

    /**
     * <p>
     * 所有的请求都维持在这个HashSet中
     * </p>
     */
    private final Set<DownloadRequest> mCurrentRequests = new HashSet<DownloadRequest>();

    /**
     * <p>
     * 网络请求的优先队列
     * </p>
     */
    private final PriorityBlockingQueue<DownloadRequest> mNetworkQueue = new PriorityBlockingQueue<DownloadRequest>();
    /**
     * <p>
     * 缓存请求的优先队列
     * </p>
     */
    private final PriorityBlockingQueue<DownloadRequest> mCacheQueue = new PriorityBlockingQueue<DownloadRequest>();


    /**
     * 正在等待的请求列表
     */
    private final Map<String, Queue<DownloadRequest>> mWaitingRequests = new HashMap<String, Queue<DownloadRequest>>();


    /** 缓存的分发器*/
    private CacheThread[] mCacheThreads;

    /** The network dispatchers. */
    private DownloadThread[] mDownloadThreads;

    /**
     * 标志位，标志队列是否正在运行
     */
    private boolean mIsRunning = false;

    /**
     * Response delivery mechanism.
     */
    private final ExecutorDelivery mDelivery;

    /**
     * 图片缓存
     */
    private final BitmapCache mCache;

    /**
     * 构造方法
     */
    public ImageRequestQueue(BitmapCache cache) {
        this.mCache = cache;
        // Responses are posted to the main looper, so onPostExecute and request.finish() always
        // run on the UI thread.
        mDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));

        mDownloadThreads = new DownloadThread[DEFAULT_NETWORK_THREAD_POOL_SIZE];
        mCacheThreads = new CacheThread[DEFAULT_CACHE_THREAD_POOL_SIZE];
    }


    /**
     * <p>
     *  开始队列
     * </p>
     */
    void start() {
        // Quitting any running dispatchers first means calling start() twice replaces the threads
        // rather than leaving the old ones blocked on the queues.
        stop(); // 即首先，我们停止运行的dispatcher

        //新建网络的分发器，Download线程池
        for (int i = 0; i < mDownloadThreads.length; i++) {
            DownloadThread networkDispatcher = new DownloadThread();
            mDownloadThreads[i] = networkDispatcher;
            networkDispatcher.start();
        }

        //新建硬盘读写的分发器，执行硬盘的缓存线程
        for (int i = 0; i < mCacheThreads.length; i++) {
            CacheThread cacheDispatcher = new CacheThread();
            mCacheThreads[i] = cacheDispatcher;
            cacheDispatcher.start();
        }

        this.mIsRunning = true;
    }

    /**
     * <p>
     * 暂停请求，先暂停网络线程，再暂停本地线程
     * </p>
     */
    void stop() {
        // 关闭网络线程
        for (int i = 0; i < mDownloadThreads.length; i++) {
            if (mDownloadThreads[i] != null) {
                mDownloadThreads[i].quit();
            }
        }

        for (int i = 0; i < mCacheThreads.length; i++) {
            if (mCacheThreads[i] != null) {
                mCacheThreads[i].quit();
            }
        }
        this.mIsRunning = false;
    }

    /**
     * 判断当前缓冲队列线程是否在运行
     *
     * @return
     */
    public boolean isRunning() {
        return mIsRunning;
    }


    /**
     * <p>
     * 添加一个Request到请求队列之中，利用同步关键字来实现保证
     * 即1、外界加入的所有的都记录在HashSet<DownloadRequest> mCurrentRequests当中
     * 2、同一URL的第一个请求存入本地线程池CacheQueue中，等待缓存线程读取缓存，缓存中没有再进入网络线程池NetQueue;
     * 同一URL后来的请求存入等待队列，等第一个请求完成后一起回调
     * </p>
     *
     * @param request
     */
    public void add(DownloadRequest request) {

        // 设置请求队列。
        request.setQueue(this);

        // 同步请求队列，加入请求队列集合中
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }

        // 设置请求的序列号
        request.setSequence(getSequenceNumber());


        // The map is keyed by URL. A key with a null value means one request for that URL is in
        // flight and has no followers yet.
        synchronized (mWaitingRequests) {

            // 获取当前请求的URL
            String url = request.url;

            // 根据加入请求情况，进行不同的处理
            if (mWaitingRequests.containsKey(url)) {
                // 说明该请求已经加入到请求队列集合中了。
                // 因此在这过程中，需要为该请求再根据请求的URL，建立好一个数据结构Map<String, Queue<DownloadRequest>>
                // 这是为了后面程序可以继续创建和查询，后来加入的Request。
                Queue<DownloadRequest> stagedRequests = mWaitingRequests.get(url);
                // The first request for a URL stores null, so the follower list is created when
                // the second request arrives.
                if (stagedRequests == null) {
                    stagedRequests = new LinkedList<DownloadRequest>();
                }
                stagedRequests.add(request);
                // The put is needed because a newly created list is not yet in the map.
                mWaitingRequests.put(url, stagedRequests);


            } else {
                // 说明请求队列集合中没有请求记录被加入
                // 放入URL和队列的映射，告知其他想要相同请求的端口
                mWaitingRequests.put(url, null);
                //直接添加到缓存队列
                mCacheQueue.add(request);

            }
        }
    }

    /**
     * 获取一个请求序列数
     *
     * @return
     */
    private int getSequenceNumber() {
        // The first request gets 1, because incrementAndGet returns the value after incrementing.
        return mSequenceGenerator.incrementAndGet();
    }


    /**
     * 请求完成后，处理下一个请求
     *
     * @param request
     */
    public void finish(DownloadRequest request) {
        // 从请求集合中，删除该请求。
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }


        // 取出等待该请求的其他请求集合
        synchronized (mWaitingRequests) {
            String url = request.url;
            // Removing the key means the next add() for this URL starts over through the cache
            // queue.
            Queue<DownloadRequest> waitingRequests = mWaitingRequests.remove(url);
            if (waitingRequests != null) {
                // 把结果交给等待的请求，并调用onPostExecute回调
                for (DownloadRequest waiting : waitingRequests) {
                    // Followers receive the first request's bitmap. If it is null, onPostExecute
                    // reports the failure code to each follower.
                    waiting.setBitmap(request.getBitmap());
                    onPostExecute(waiting);
                }
            }
        }
    }


    /**
     * Posts finish() of a request to the UI thread without a delivery.
     */
    private void postFinish(final DownloadRequest request) {
        mDelivery.mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                request.finish();
            }
        });
    }

    /**
     * url为空时取消所有的请求，否则取消该url的请求
     *
     */
    void cancel(String url) {
        synchronized (mCurrentRequests) {
            for (DownloadRequest request : mCurrentRequests) {
                // An empty or null url cancels every request currently in the set.
                if (TextUtils.isEmpty(url)) {
                    request.cancel();
                } else if (TextUtils.equals(url, request.url)) {
                    request.cancel();
                }
            }
        }
    }

    /**
     * 本地处理完毕
     */
    private void onPostExecute(DownloadRequest request) {
        // With no bitmap, nothing is cached and no view is set; the listener gets the failure
        // code. Because of this, the code below only runs with a non-null bitmap.
        if (null == request) {
            return;
        }
        if (null == request.getBitmap()) {
            ImageDownloader.callback(request.listener, null, 2);
            return;
        }
        //拿到堆上的bitmap
        Bitmap bitmap = request.getBitmap();

        //先保存到直接缓存中
        mCache.addToMemoryCahce(request.url, bitmap);

        ImageDownloader.callback(request.listener, request.getBitmap(), bitmap == null ? 2 : 1);
        ImageDownloader.setBitmapForView(request.view, bitmap, request.url, request.doAnim);

    }

    /**
     * 缓存线程
     */
    private class CacheThread extends Thread {
        /** Used for telling us to die. */
        private volatile boolean mQuit = false;

        /**
         * 强制退出线程
         */
        public void quit() {
            mQuit = true;
            // The interrupt wakes the blocking take() so the loop can see mQuit.
            interrupt();
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while (true) {
                try {

                    // This blocks until a request is queued. A canceled request is dropped here
                    // without delivery, but finish() still runs.
                    final DownloadRequest request = mCacheQueue.take();

                    if (request.isCanceled()) {
                        postFinish(request);
                        continue;
                    }
                    // The listener is reported code 0 with no bitmap before the disk lookup
                    // starts.
                    ImageDownloader.callback(request.listener, null, 0);

                    Bitmap result = null;

                    //网络下载是http开头的
                    if (request.url.trim().startsWith("http")) {
                        result = mCache.getBitmapFromDiscCache(request.url, request.config);

                        //否则是本地缓存图片
                    } else {

                        result = mCache.getThumbnailFromDiscCache(request.url, request.config);
                    }
                    // On a disk hit the request is delivered directly. On a miss the same request
                    // object moves to the network queue.
                    if (null != result) {
                        request.setBitmap(result);
                        // 分发响应
                        mDelivery.post(request);
                    } else {
                        //缓存里面也没有，则到网络下载
                        mNetworkQueue.add(request);

                    }
                } catch (InterruptedException e) {
                    // We may have been interrupted because it was time to quit.
                    if (mQuit) {
                        return;
                    }
                    // An interrupt without quit() keeps the thread serving.
                    continue;
                }
            }
        }
    }

    /**
     * 网络下载线程
     */
    private class DownloadThread extends Thread {
        /** Used for telling us to die. */
        private volatile boolean mQuit = false;

        /**
         * 强制退出线程
         */
        public void quit() {
            mQuit = true;
            interrupt();
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while (true) {
                try {

                    final DownloadRequest request = mNetworkQueue.take();

                    if (request.isCanceled()) {
                        postFinish(request);
                        continue;
                    }
                    ImageDownloader.callback(request.listener, null, 0);

                    Bitmap result = null;

                    //如果到了网络线程，那么就开始下载
                    if (request.url.trim().startsWith("http")) {
                        result = mCache.getBitmapFromNetwork(request.url, request.config);
                    } else {
                        result = mCache.getThumbnailFromDiscCache(request.url, request.config);
                    }

                    // The result is stored even when it is null. Delivery then reports the failure
                    // code and still calls finish().
                    request.setBitmap(result);

                    // 分发响应
                    mDelivery.post(request);


                } catch (InterruptedException e) {
                    // We may have been interrupted because it was time to quit.
                    if (mQuit) {
                        return;
                    }
                    continue;
                }
            }
        }

    }

    /**
     * <p>
     * 返回给用户接口，接收各个线程池的数据
     * </p>
     *
     */
    private class ExecutorDelivery {

        /** Used for posting responses, typically to the main thread. */
        private final Executor mResponsePoster;


        /**
         * <p>
         * 根据handler构造
         * </p>
         *
         * @param handler
         */
        public ExecutorDelivery(final Handler handler) {
            mResponsePoster = new Executor() {
                @Override
                public void execute(Runnable command) {
                    // Each delivery is posted separately to the handler's looper.
                    handler.post(command);
                }
            };
        }

        public void post(DownloadRequest request) {
            mResponsePoster.execute(new ResponseDeliveryRunnable(request));
        }

        /**
         * Runnable interface
         */
        private class ResponseDeliveryRunnable implements Runnable {

            private final DownloadRequest mRequest;

            public ResponseDeliveryRunnable(DownloadRequest request) {
                mRequest = request;
            }

            @Override
            public void run() {
                // 请求不为空时才运行
                if (mRequest != null) {
                    //回调出去
                    onPostExecute(mRequest);
                    // finish() comes after the callback, so followers waiting on this URL are
                    // served with the bitmap already cached.
                    mRequest.finish();
                }
            }
        }

    }

}
