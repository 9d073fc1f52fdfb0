/*
 * Builds Aria options for HLS video-on-demand downloads. The default URL conversion is replaced by
 * the app's bandwidth and segment converters, an index file is generated, and the segment queue is
 * limited to 16.
 */
package app.download;

import com.arialyy.aria.core.download.m3u8.M3U8VodOption;

import app.url.M3u8BandwidthUrlConverter;
import app.url.M3u8TsUrlConverter;

public final class VodOptionFactory {

    public static final VodOptionFactory INSTANCE = new VodOptionFactory();

    public final M3U8VodOption createVodOption() {
        final M3U8VodOption vodOption = new M3U8VodOption();
        vodOption.setUseDefConvert(false);
        vodOption.setBandWidthUrlConverter(new M3u8BandwidthUrlConverter());
        vodOption.setVodTsUrlConvert(new M3u8TsUrlConverter());
        vodOption.generateIndexFile();
        vodOption.setMaxTsQueueNum(16);
        return vodOption;
    }
}
