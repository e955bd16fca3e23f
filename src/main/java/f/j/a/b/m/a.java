package f.j.a.b.m;

import android.content.Context;

import com.jalvovel.zenvovia.repository.auth.UserCredential;

/**
 * {@link AuthImageDownloader} with the given connect and read timeouts, in milliseconds.
 */
public class a extends AuthImageDownloader {

    /**
     * Adds nothing to the four-argument AuthImageDownloader constructor.
     */
    public a(Context context, int connectTimeout, int readTimeout, UserCredential credential) {
        super(context, connectTimeout, readTimeout, credential);
    }
}
