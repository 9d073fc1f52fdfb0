package dlna;

import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpMessage;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamClientConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the casting library's UPnP HTTP client: sends jUPnP's stream requests (descriptor
 * fetches, SOAP actions, event messages) with HttpURLConnection.
 */
public class DLNAStreamClient implements StreamClient<StreamClientConfiguration> {
    private static final int TIMEOUT_SECONDS = 10;

    private final StreamClientConfiguration configuration = new StreamClientConfiguration() {
        private final ExecutorService executor = Executors.newCachedThreadPool();

        @Override
        public ExecutorService getRequestExecutorService() {
            return executor;
        }

        @Override
        public int getTimeoutSeconds() {
            return TIMEOUT_SECONDS;
        }

        @Override
        public int getLogWarningSeconds() {
            return TIMEOUT_SECONDS;
        }

        @Override
        public int getRetryAfterSeconds() {
            return 0;
        }

        @Override
        public int getRetryIterations() {
            return 0;
        }

        @Override
        public String getUserAgentValue(int majorVersion, int minorVersion) {
            return "DLNAStreamClient/1.0 UPnP/" + majorVersion + "." + minorVersion;
        }
    };

    @Override
    public StreamResponseMessage sendRequest(StreamRequestMessage request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) request.getUri().toURL().openConnection();
            connection.setRequestMethod(request.getOperation().getHttpMethodName());
            connection.setConnectTimeout(TIMEOUT_SECONDS * 1000);
            connection.setReadTimeout(TIMEOUT_SECONDS * 1000);
            connection.setInstanceFollowRedirects(false);
            for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            if (request.hasBody()) {
                connection.setDoOutput(true);
                byte[] body = request.getBodyType() == UpnpMessage.BodyType.STRING
                        ? request.getBodyString().getBytes(request.getContentTypeCharset() == null ? "UTF-8" : request.getContentTypeCharset())
                        : request.getBodyBytes();
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            StreamResponseMessage response = new StreamResponseMessage(new UpnpResponse(status, connection.getResponseMessage()));
            UpnpHeaders headers = new UpnpHeaders();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue());
                }
            }
            response.setHeaders(headers);
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                in.close();
                if (bytes.size() > 0) {
                    response.setBodyCharacters(bytes.toByteArray());
                }
            }
            return response;
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void stop() {
        configuration.getRequestExecutorService().shutdownNow();
    }

    @Override
    public StreamClientConfiguration getConfiguration() {
        return configuration;
    }
}
