package com.zalnenix.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.zalnenix.config.AppConfig;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: the device's media store, as far as the screens use it: the album's pictures (a picker answers with
 * their content Uri, whose DATA column is the file) and MediaStore.Images.Media.insertImage. Writes go through the
 * resolver's registered streams, since ParcelFileDescriptor needs java.io opened to Robolectric. Android hands the
 * camera a file output as the content Uri that MediaStore.scanFile gives it.
 */
public class MediaStoreProvider extends ContentProvider {
	/**
	 * A Uri's id is its index in this list. Entries are never removed (delete returns 0), so every
	 * id handed out stays valid.
	 */
	private final List<File> files = new ArrayList<>();

	/**
	 * Registers the media store, and points AppConfig's folders (set once per JVM) at this test's external storage,
	 * where the app makes them at its start when it holds the storage permission (Robolectric grants none).
	 */
	public static MediaStoreProvider install() {
		// AppConfig's folders are static, so each test points them at its own external storage and
		// creates the picture folder.
		File root = new File(Environment.getExternalStorageDirectory(), "ShopApp");
		AppConfig.picDir = AppConfig.imageDir = new File(root, "Pic").getPath();
		AppConfig.headDir = new File(root, "Head").getPath();
		new File(AppConfig.picDir).mkdirs();
		// "media" is the MediaStore authority, so MediaStore content Uris resolve to this
		// provider.
		return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	/** A small picture written to the output, as the camera does with the EXTRA_OUTPUT it is given. */
	public static void writePicture(OutputStream out) throws IOException {
		Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// Closes the stream it is given, so callers pass a stream they will not write to again.
		try (OutputStream stream = out) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
	}

	/** The camera: answers the capture intent with a picture in its output. */
	public static void takePicture(Context context, Intent capture) throws IOException {
		// Writes through the resolver, which uses the output stream supplier registered for that
		// Uri.
		writePicture(context.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
	}

	/** A new picture in the album; its Uri is what the album picker answers. */
	public Uri albumPicture() throws IOException {
		Uri item = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		// Writes straight to the file behind the new item.
		writePicture(new FileOutputStream(file(item)));
		return item;
	}

	File file(Uri uri) {
		// An id not handed out by add throws IndexOutOfBoundsException.
		return files.get((int) ContentUris.parseId(uri));
	}

	@Override
	public Bundle call(String method, String path, Bundle extras) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file));
		return out;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		try {
			return add(uri, File.createTempFile("media", ".jpg"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	Uri add(Uri uri, File file) {
		// The id is the list size before adding, so the first item gets id 0.
		Uri item = ContentUris.withAppendedId(uri, files.size());
		files.add(file);
		// Each open gives a fresh FileOutputStream, which truncates the file, so every write
		// replaces the picture.
		shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
			try {
				return new FileOutputStream(file(item));
			} catch (FileNotFoundException e) {
				throw new UncheckedIOException(e);
			}
		});
		return item;
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
		// Only the DATA column is returned, with one row, whatever columns, selection or order are
		// asked for.
		MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
		cursor.addRow(new Object[] {file(uri).getPath()});
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		// Reports one row changed but stores nothing.
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}
}
