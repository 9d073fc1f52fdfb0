package app.url;

import com.arialyy.aria.core.processor.IBandWidthUrlConverter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class M3u8BandwidthUrlConverter implements IBandWidthUrlConverter {

	@Override
	public String convert(String m3u8Url, String bandWidthUrl) {
		try {
			System.out.println("m3u8Url:" + m3u8Url);
			System.out.println("bandWidthUrl:" + bandWidthUrl);
			String newBwUrl = bandWidthUrl;
			if (!StringsKt.contains(bandWidthUrl, "http://", false)
					&& !StringsKt.contains(bandWidthUrl, "https://", false)) {
				final URL url = new URL(m3u8Url);
				// Keeps any port written in m3u8Url; without one the scheme's default applies.
				String host = url.getProtocol() + "://" + url.getAuthority();
				if (DATE_PATH_PATTERN.matcher(url.getPath()).matches() && !DATE_PATH_PATTERN.matcher(bandWidthUrl).matches()) {
					StringBuilder builder = new StringBuilder();
					String path = url.getPath();
					// For playlist path /20200101/abc/index.m3u8 and variant 1000k/index.m3u8 this
					// gives /20200101/abc/1000k/index.m3u8 before the host is added.
					newBwUrl = builder.append(StringsKt.replace(path, "/index.m3u8", "", false)).append(StringsKt.startsWith(bandWidthUrl, "/", false) ? bandWidthUrl : '/' + bandWidthUrl).toString();
				}
				// Puts exactly one slash between host and path whether or not the path starts with
				// one.
				newBwUrl = StringsKt.startsWith(newBwUrl, "/", false) ?
						host + newBwUrl :
						host + '/' + newBwUrl;
			}
			return newBwUrl;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Gives the segment converter access to DATE_PATH_PATTERN.
	 */
	public static final Companion Companion = new Companion();

	// Matches paths that contain an eight-digit segment followed by a slash.
	public static final Pattern DATE_PATH_PATTERN = Pattern.compile(".*[0-9]{8}/.*");

	public static final class Companion {
		public final Pattern getPattern() {
			return M3u8BandwidthUrlConverter.DATE_PATH_PATTERN;
		}
	}
}
