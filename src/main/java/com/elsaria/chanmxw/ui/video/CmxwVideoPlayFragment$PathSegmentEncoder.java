package com.elsaria.chanmxw.ui.video;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.net.URLDecoder;
import java.net.URLEncoder;

// URL-encodes a single path segment, writing spaces as %20; escapes already in it are kept, and a
// stray '%' throws, so encodeUrl falls back to encoding the whole address.
final class CmxwVideoPlayFragment$PathSegmentEncoder extends Lambda<CharSequence> implements Function1<String, CharSequence> {
    /**
     * Stateless, so one shared instance serves every joinToString call.
     */
    public static final CmxwVideoPlayFragment$PathSegmentEncoder INSTANCE = new CmxwVideoPlayFragment$PathSegmentEncoder();

    CmxwVideoPlayFragment$PathSegmentEncoder() {
        super(1);
    }

    @Override
    public final CharSequence invoke(String originalSegment) {
        try {
            Intrinsics.checkNotNullParameter(originalSegment, "segment");
            String url = URLEncoder.encode(URLDecoder.decode(StringsKt.replace(originalSegment, "+", "%2B", false), "UTF-8"), "UTF-8");
            Intrinsics.checkNotNullExpressionValue(url, "encode(segment, \"UTF-8\")");
            return StringsKt.replace(url, "+", "%20", false);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
