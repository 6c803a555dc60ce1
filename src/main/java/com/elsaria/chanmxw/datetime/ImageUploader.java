/*
 * Uploads an image file by PUT to a given URL, and rejects the file unless its leading bytes match
 * a known signature. upload checks the file, detects the MIME type, builds the request and hands
 * it to one lazily created client, whose results come back through UploadCallback. Two nested
 * helpers configure that client: DnsResolver falls back from system DNS to hand-built UDP A-record
 * queries, and RetryInterceptor repeats requests on network errors and non-4xx failures. Local
 * validation failures are reported synchronously on the caller's thread, while network outcomes
 * arrive later on the main thread.
 */
package com.elsaria.chanmxw.datetime;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 图片上传工具：按文件头识别图片格式后通过HTTP上传
 */
public final class ImageUploader {
    public static final ImageUploader instance = new ImageUploader();

    /**
     * HTTP客户端（懒加载）
     */
    private static final Lazy<OkHttpClient> clientLazy = LazyKt.lazy(HttpClientHolder.instance);

    /**
     * The first call runs HttpClientHolder.invoke through the Kotlin lazy delegate, and later
     * calls get the same client, so every upload shares one connection pool and interceptor chain.
     */
    private OkHttpClient getOkHttpClient() {
            return clientLazy.getValue();}

    /**
     * 图片文件头签名与MIME类型映射表
     */
    private static final Map<byte[], String> mimeSignatures = MapsKt.mapOf(
                TuplesKt.to(new byte[]{}, "image/png"),
                TuplesKt.to(new byte[]{}, "image/jpeg"),
                TuplesKt.to(new byte[]{}, "image/gif")
        );

    private ImageUploader() {
        }

    /**
     * onFailure may run on the calling thread for local checks or on the main thread for network
     * results, while onSuccess runs only on the main thread. A missing file or unknown format
     * produces a callback, not an exception.
     */
    public void upload(File file, String uploadUrl,
                              Function1<? super String, Unit> onSuccess,
                              Function1<? super String, Unit> onFailure) {
                // Without this check, detectMimeType would swallow the open error and the caller
                // would get the unsupported-format message instead of the path.
                if (!file.exists() || !file.canRead()) {
                onFailure.invoke("文件不存在或无法读取：" + file.getAbsolutePath());
                return;
            }

                // 根据文件头识别MIME类型
                String mimeType = detectMimeType(file);
                // Null covers both an unmatched signature and any read error, since detectMimeType
                // catches its exceptions.
                if (mimeType == null) {
                onFailure.invoke("不支持的图片格式！仅支持PNG/JPG/JPEG");
                return;
            }

                // 构建文件RequestBody（设定MIME类型）
                MediaType mediaType = MediaType.parse(mimeType);
                // MediaType.parse returns null instead of throwing for a string it cannot parse,
                // which is why the result is checked before create is called.
                if (mediaType == null) {
                onFailure.invoke("无法解析MIME类型：" + mimeType);
                return;
            }
            // The body refers to the file itself and reads it when the request is written, so the
            // file must stay in place until the call completes.
            RequestBody fileBody = RequestBody.create(mediaType, file);

            // 构建请求
            Request request = new Request.Builder()
                        .url(uploadUrl)
                        .put(fileBody)
                        .build();

            // 执行异步请求
            getOkHttpClient().newCall(request).enqueue(new UploadCallback(onFailure, onSuccess));
    }

    /**
     * Returns the type of the first map entry whose signature equals that many leading header
     * bytes. mapOf keeps insertion order, so entries are tried in the order listed. A read
     * returning fewer than four bytes, an I/O error or no match all give null.
     */
    private String detectMimeType(File file) {
            try (FileInputStream fis = new FileInputStream(file)) {
            byte[] header = new byte[4]; // 读取前4字节判断文件头
                if (fis.read(header) < header.length) return null;

                // 匹配文件头签名
                for (Map.Entry<byte[], String> entry : mimeSignatures.entrySet()) {
                        // copyOfRange trims the four-byte header to the signature's length, so
                        // signatures shorter than the header can be compared with Arrays.equals.
                        if (Arrays.equals(ArraysKt.copyOfRange(header, 0, entry.getKey().length),
                            entry.getKey())) {
                        return entry.getValue();
                    }
                }
                return null; // 未识别到支持的文件头
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
    }
  /**
         * 自定义DNS解析器：支持系统DNS失败时使用备用DNS服务器解析
         */
        static final class DnsResolver implements Dns {

			/** 备用DNS服务器列表 */
            private final List<String> backupServers = CollectionsKt.listOf(new String[]{
                "8.8.8.8"
                , "", ""
                , "1.1.1.1"
                });

            /** DNS服务端口 */
            private final int dnsPort = 53;

            /** 查询超时时间（毫秒） */
            private final int timeoutMillis = 3000;

            /**
             * Tries the system resolver first and returns its result when non-empty; an exception
             * or empty list falls through to the backup servers, which are queried one at a time
             * in list order. The first non-empty answer wins, and a failing server is logged and
             * skipped. A server that never replies costs up to 3000 ms. If nothing answers, the
             * UnknownHostException thrown here is an IOException, so RetryInterceptor retries it
             * with its delays.
             */
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                try {
                    List<InetAddress> systemResult = Dns.SYSTEM.lookup(hostname);
                    if (!systemResult.isEmpty()) {
                                return systemResult;
                    }
                } catch (Exception e) {
                    // 系统DNS失败，使用备用DNS服务器
                }

                // 使用备用DNS服务器解析
                for (String dnsServer : backupServers) {
                            try {
                        List<InetAddress> addresses = queryServer(hostname, dnsServer);
                        if (!addresses.isEmpty()) {
					        return addresses;}
                            } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                throw new UnknownHostException("Failed to resolve " + hostname + " with system and backup DNS");
            }

            /**
             * 向指定DNS服务器发送UDP查询并解析结果
             */
            private List<InetAddress> queryServer(String hostname, String dnsServer) throws IOException {
            // Sends one A-record question over UDP to port 53 of the server and waits up to
            // timeoutMillis for a single reply. A timeout surfaces from receive as an IOException,
            // which lookup catches.
            List<InetAddress> result = new ArrayList<>();
            // A literal IP address is used directly; any other string is itself resolved by the
            // system.
            InetAddress serverAddr = InetAddress.getByName(dnsServer);
            DnsQuery query = new DnsQuery(hostname);
            // The socket binds to any free local port and is closed in the finally block even when
            // send or receive throws.
            DatagramSocket socket = new DatagramSocket();
                socket.setSoTimeout(timeoutMillis);

                try {
                // 发送查询
                byte[] queryData = query.buildPacket();
                DatagramPacket packet = new DatagramPacket(queryData, queryData.length, serverAddr, dnsPort);
                socket.send(packet);

                    // 接收响应
                byte[] response = new byte[1024];
                DatagramPacket responsePacket = new DatagramPacket(response, response.length);
                socket.receive(responsePacket);

                    // 校验响应来源与事务ID
                    if (!serverAddr.equals(responsePacket.getAddress())
                            || responsePacket.getLength() < 12
                            || (((response[0] & 0xFF) << 8) | (response[1] & 0xFF)) != query.transactionId) {
                        // A reply is rejected if it came from another address, is shorter than the
                        // 12-byte DNS header, or has first two bytes that differ from the
                        // transaction ID. For example, ID 0x1A2B must come back as bytes 0x1A,
                        // 0x2B.
                        throw new IOException("Unexpected DNS response from " + dnsServer);
                    }

                    // 解析响应
                    byte[] dataBytes = responsePacket.getData();
                    // getData returns the whole 1024-byte buffer, so the parser goes by counts
                    // inside the reply rather than the received length.
                    DnsResponseParser parser = new DnsResponseParser(dataBytes);
                    result.addAll(parser.parseAddresses());
                } finally {
                socket.close();
            }
            return result;
        }

            /**
             * Holds one hostname and a random transaction ID in 0 to 65535, fixed at construction.
             * The ID that buildPacket writes is therefore the one queryServer later checks.
             */
            private static final class DnsQuery {
                public DnsQuery(String hostname) {
                    this.hostname = hostname;
                }            private final String hostname;

                /** 事务ID */
                private final int transactionId = new SecureRandom().nextInt(0x10000);

                /**
             * 构建DNS查询数据包
             */
            public final byte[] buildPacket() throws IOException {
                // DataOutputStream writes each 16-bit field big-endian. The packet is a 12-byte
                // header, the name as length-prefixed labels ending in a zero byte, then type and
                // class; for example, a.bc is encoded as 1 'a' 2 'b' 'c' 0.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(buffer);

                // DNS报文头
                dos.writeShort(transactionId); // 事务ID
                // 0x0100 sets only the recursion-desired bit, which asks the server to resolve the
                // name fully.
                dos.writeShort(0x0100); // 标志：标准查询
                dos.writeShort(0x0001); // 问题数：1
                dos.writeShort(0x0000); // 回答数：0
                dos.writeShort(0x0000); // 授权数：0
                dos.writeShort(0x0000); // 附加数：0

                    // 域名编码
                    for (String part : StringsKt.split(hostname, new String[]{"."}, false, 0)) {
                    dos.writeByte(part.length());
                    byte[] bytes = part.getBytes(Charsets.UTF_8);
                    dos.write(bytes);
                }
                dos.writeByte(0x00); // 结束标记

                // Type 1 with class 1 asks only for IPv4 addresses, so an IPv6-only host gets no
                // result from the backup servers.
                dos.writeShort(0x0001); // 查询类型：A记录
                dos.writeShort(0x0001); // 查询类：互联网类

                return buffer.toByteArray();
            }
			}

            /**
             * Reads a raw reply with a DataInputStream: it steps past the header and question,
             * then reads the fixed fields of each answer. A readShort past the end of the data
             * throws EOFException, which lookup catches and logs.
             */
            private static final class DnsResponseParser {
                public DnsResponseParser(byte[] data) {
                    this.data = data;
                }            private final byte[] data;

                /**
             * 解析DNS响应，提取IP地址
             */
            public final List<InetAddress> parseAddresses() throws IOException {
                List<InetAddress> addresses = new ArrayList<>();
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));

                    // 跳过报文头
                dis.skipBytes(12);

                    // 跳过问题部分
                int qdCount = dis.readUnsignedByte();
                while (qdCount != 0) {
                        dis.skipBytes(qdCount);
                        qdCount = dis.readUnsignedByte();
                }
                dis.skipBytes(4); // 跳过类型和类

                // 解析回答部分
                int ancount = (data[6] << 8) | (data[7] & 0xFF);
                    int i = 0;
                while (i < ancount) {
                            i++;
                    // Each answer's name is treated as a fixed 2-byte field, so this walk assumes
                    // compressed name pointers in the answers.
                    dis.skipBytes(2); // 名称指针
                    short qtype = dis.readShort();
                    dis.skipBytes(2); // 类
                        dis.skipBytes(4); // TTL
                        short rdLength = dis.readShort();

                        // For an A record the next four bytes are the address and rdLength is not
                        // used. Other types, such as a CNAME ahead of the address, are skipped by
                        // their rdLength.
                        if (qtype == 1) { // A记录
                        byte[] ipBytes = new byte[4];
                        dis.read(ipBytes);
                        InetAddress address = InetAddress.getByAddress(ipBytes);
                        addresses.add(address);
                        } else {
                        dis.skipBytes(rdLength);
                    }
                }

                return addresses;
            }
			}        }

    /**
     * 重试拦截器：针对网络错误自动重试，重试延迟逐次递增
     */
    static final class RetryInterceptor implements Interceptor {

        /** 最大重试次数 */
        private final int maxRetries;

        /** 重试延迟（毫秒） */
        private final long retryDelayMillis;

		public RetryInterceptor(int maxRetries, long retryDelayMillis) {
			this.maxRetries = maxRetries;
			this.retryDelayMillis = retryDelayMillis;
		}

			/**
			 * Makes up to maxRetries plus one attempts. 2xx and 4xx responses are returned at
			 * once; any other status is closed and retried without delay, except on the last
			 * attempt, where it is returned. IOExceptions, UnknownHostException included, are
			 * retried after sleeping retryDelayMillis times the attempt number and are rethrown on
			 * the last attempt; other exceptions are rethrown at once. With 3 and 1000, attempts
			 * run 0 to 3 with sleeps of 1000, 2000 and 3000 ms.
			 */
			@Override
            public Response intercept(Interceptor.Chain chain) {
              try {
                Request request = chain.request();
                Exception lastException = null;

                for (int i = 0; i <= maxRetries; i++) {
                    try {
                            Response response = chain.proceed(request);

                            // 成功响应直接返回
                    if (response.isSuccessful()) {
					        return response;
					    }

                    // 4xx客户端错误不重试
                    int code = response.code();
                    if (400 <= code && code < 500) {
					        return response;
					    }

                    // 服务器错误：最后一次直接返回响应，否则关闭响应后重试
                    if (i == maxRetries) {
					        return response;
					    }
                    // Closing releases the discarded response body and its connection before the
                    // next attempt.
                    response.close();

                        } catch (Exception e) {
                lastException = e;
                        if (e instanceof UnknownHostException || e instanceof IOException) {
                        if (i == maxRetries) {
					        throw e;
					    }
                // 延迟后重试（延迟逐次递增）
                        Thread.sleep(retryDelayMillis * (i + 1));
                    } else {
					        throw e;}
            }
        }

                // Reached only when maxRetries is negative and the loop never runs; lastException
                // is then null, so an IllegalStateException is thrown.
                throw lastException == null ? new IllegalStateException("") : lastException;
              } catch (Throwable undeclared) {
                // Checked exceptions such as IOException and InterruptedException leave intercept
                // unwrapped, because sneakyThrow rethrows them without needing a throws clause.
                throw sneakyThrow(undeclared);
              }
            }

        // 在不声明受检异常的情况下原样抛出
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at run time, so the original throwable is thrown as is. The
            // RuntimeException return type only lets callers write throw sneakyThrow(...); the
            // method never returns.
            throw (T) thrown;
        }
			}

}
