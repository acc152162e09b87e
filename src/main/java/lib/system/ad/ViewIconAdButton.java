/*
 * Square image button for a numbered icon ad. start downloads the icon image on a background
 * thread; once the image decodes, it is set on the main thread and clicks are enabled. A click
 * then opens a page chosen by the same number with an ACTION_VIEW intent. Until the image arrives,
 * and after a failed download, the button stays blank and clicks do nothing.
 */
package lib.system.ad;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import lib.system.entry.UtilWithConext;

@SuppressLint("ViewConstructor")
public class ViewIconAdButton extends ImageView
implements View.OnClickListener {
	private static final String GOTO = "http://ads.example/apps/sample_android/homeicon";
	private static final String PATH = "http://ads.example/apps/sample_android/img/homeicon";	//	IconAD画像取得
	/**
	 * Side length in pixels before scaling; for example, a scale of 1.5 gives a 150 by 150 view.
	 */
	private static final int    SIZE = 100;

	private int  _number = 0;
	private boolean _canPress = false;

	public ViewIconAdButton( int number, float scale ) {
		super( UtilWithConext.staticContext() );
		_number = number;
		this.setLayoutParams( new ViewGroup.LayoutParams( (int)(SIZE * scale), (int)(SIZE * scale) ) );
		this.setOnClickListener(this);
	}


	public void destroy() {
		this.setImageDrawable(null);
		this.setOnClickListener(null);
	}


	@Override
	public void onClick(View data) {

		if ( _canPress == true ) { // 押されていいのね？

			try {
				// The page address is GOTO with the number and an .html suffix appended, matching
				// the image fetched by start.
				Uri uri = Uri.parse( GOTO + _number + ".html" );
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Any failure to open the page is caught and printed, leaving the button as it
				// was.
				getContext().startActivity(intent);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void start() {

		Thread thread = new Thread( new LoadAsync( PATH + _number + ".png" ), "ViewIconAdButton" );
		thread.start();
	}

	class LoadAsync implements Runnable {
		private String     _url = "";

		public LoadAsync( String url ) {
			_url = url;
		}

		@Override
		public void run() {
			InputStream is = null;
			Drawable drawable = null;

			try {
				URL imageUrl = new URL( _url );

				URLConnection conn = imageUrl.openConnection();
				// Connecting and reading each time out after 30 seconds.
				conn.setReadTimeout(30000);
				conn.setConnectTimeout(30000);
				conn.connect();
				is = conn.getInputStream();

				drawable = Drawable.createFromStream(is, "");

				is.close();

			} catch ( MalformedURLException e ) {
				// On any failure the drawable stays null, so nothing is posted and the button
				// stays unclickable.
				drawable = null;
			} catch ( IOException e ) {
				drawable = null;
			}

			if ( is != null ) {
				try {
					is.close();
				} catch (IOException e) {
					drawable = null;
				}
			}


			if( drawable != null ) {

				final Drawable loaded = drawable;

				// Views must be changed on the main thread, so the decoded image is posted to the
				// main looper.
				Handler handler = new Handler( getContext().getMainLooper() );
				handler.post( new Runnable() {
					public void run() {

						ImageView imgv =  ViewIconAdButton.this;
						if ( null != imgv ) {
							imgv.setImageDrawable( loaded );
							// The flag is set on the main thread, where onClick also runs, and
							// only after the image is shown.
							_canPress = true;
						}
					}
				} );
			}
		}
	};
}
