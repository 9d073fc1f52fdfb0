package app.url;

import com.arialyy.aria.core.processor.IVodTsUrlConverter;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class M3u8TsUrlConverter implements IVodTsUrlConverter {

	@Override
	public List<String> convert(String m3u8Url, List<String> tsUrls) {
		try {
			System.out.println("m3u8Url:" + m3u8Url);
			System.out.println("tsUrls:" + tsUrls);

			List<String> newTsUrls = new ArrayList<>();
			// Used with find, so "seg-001.ts" matches through its "001.ts" part.
			Pattern pattern = Pattern.compile("[0-9a-zA-Z]+[.]ts");

			int i = 0;
			for (int size = tsUrls.size(); i < size; ++i) {
				String tsUrl = tsUrls.get(i);
				Matcher matcher = pattern.matcher(tsUrl);
				String newTsUrl = tsUrl;
				if (!StringsKt.contains(tsUrl, "http://", false) && !StringsKt.contains(tsUrl, "https://", false)) {
					if (matcher.find()) {
						final URL url = new URL(m3u8Url);
						// The playlist's host with its port, as in the bandwidth converter.
						final String host = url.getProtocol() + "://" + url.getAuthority();
						Pattern datePathPattern = M3u8BandwidthUrlConverter.Companion.getPattern();
						if (datePathPattern.matcher(url.getPath()).matches() && datePathPattern.matcher(tsUrl).matches()) {
							newTsUrl = (StringsKt.startsWith(tsUrl, "/", false) ?
									host + tsUrl :
									host + '/' + tsUrl);
						} else {
							String baseUrl = m3u8Url.substring(0, m3u8Url.lastIndexOf("/") + 1);
							newTsUrl = baseUrl + tsUrl;
						}
					} else {
						try {
							URI uri = new URI(m3u8Url);
							// The playlist's scheme, host and port.
							newTsUrl = uri.getScheme() + "://" + uri.getRawAuthority() + "/" + tsUrl + "";
						} catch (URISyntaxException e) {
							e.printStackTrace();
							// The segment is dropped when the playlist URL cannot be parsed.
							continue;
						}
					}
				}

				newTsUrls.add(newTsUrl);
			}

			return newTsUrls;
		} catch (MalformedURLException e) {
			// rethrow always throws, so the caller receives the original MalformedURLException.
			throw rethrow(e);
		}
	}

	// Rethrows a checked exception unwrapped, since the interface method declares none.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
