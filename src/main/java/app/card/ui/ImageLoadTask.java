/*
 * Downloads an image from a URL on a background thread and sets it on the given ImageView once
 * done.
 */
package app.card.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    public ImageView imageView;

    public ImageLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final Bitmap doInBackground(String... urlText) {
        Bitmap mIcon = null;
        Log.d("SSSSS", "HERE!!!!!!");
        // Only the first argument is read; calling with none throws here, outside the try.
        String urlKey = urlText[0];
        try {
            InputStream in = new URL(urlKey).openStream();
            mIcon = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mIcon;
    }

    @Override
    public final void onPostExecute(Bitmap result) {
        imageView.setImageBitmap(result);
    }
}
