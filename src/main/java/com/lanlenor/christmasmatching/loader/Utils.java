package com.lanlenor.christmasmatching.loader;

import android.content.Context;

import com.lanlenor.christmasmatching.AsyncGetAdId;
import com.lanlenor.christmasmatching.otherapp.PrefGetAdId;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	public static String Url = "https://appcatalog.example/apps/allapps.json";

	public static void getAdId(Context context) {
		PrefGetAdId mpref = new PrefGetAdId(context);
		if (mpref.getCounter() == 0) {
			mpref.setCounter(1);
		} else {
			int cnt = mpref.getCounter();
			++cnt;
			mpref.setCounter(cnt);
		}

		// Refresh the ad ids when none are stored yet or every 50th call
		if (mpref.getCounter() % 50 == 0 || mpref.isIdAvailable() == false) {
			new AsyncGetAdId(context).execute();
		}
	}

	public static final String URL_ADS = "https://www.appcatalog.example/apps/christmasmatch.json";

	/**
	 * Copies in chunks of up to 1024 bytes until read returns -1. Only count bytes are written, so
	 * a short last read adds no stale buffer bytes. Neither stream is closed here. A read or write
	 * failure is thrown on, so the caller does not take a cut-short copy for the whole.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

}
