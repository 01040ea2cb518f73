// Stand-in (stubs/) for the Aliyun SLS Android SDK (log service; native code and a remote service): the log producer client. It sends nothing:
// each log added is kept and reported to the callback as sent.
package com.aliyun.sls.android.producer;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogProducerClient {
    // Every client made, in order.
    public static final List<LogProducerClient> clients = new CopyOnWriteArrayList<>();

    public final LogProducerConfig config;
    public final LogProducerCallback callback;
    // Every log added to this client, in order.
    public final List<Log> logs = new CopyOnWriteArrayList<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        this.config = config;
        this.callback = callback;
        clients.add(this);
    }

    public LogProducerResult addLog(Log log, int flush) {
        logs.add(log);
        if (callback != null) {
            int bytes = log.contents.toString().getBytes(StandardCharsets.UTF_8).length;
            callback.onCall(LogProducerResult.LOG_PRODUCER_OK.ordinal(), "", "", bytes, bytes);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}
