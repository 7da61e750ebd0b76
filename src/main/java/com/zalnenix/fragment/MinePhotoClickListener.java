package com.zalnenix.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnenix.R;
import com.zalnenix.config.AppConfig;

import java.io.File;

/**
 * Head photo: the camera button and the head image open the pop-up; in it, take photo (result
 * 4370, written to the crop cache file), pick from the album (result 4371) or cancel.
 */
class MinePhotoClickListener implements OnClickListener {

	final MineFragment mineFragment;

	MinePhotoClickListener(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_takephoto:
			// Every pop-up button dismisses the pop-up before acting.
			mineFragment.cameraPopup.dismiss();
			// MineFragment reads the photo back from this file for request code 4370.
			File dir = new File(AppConfig.headDir);
			// The mkdirs result is ignored; on an existing folder it returns false and nothing
			// changes.
			dir.mkdirs();
			Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A file Uri under headDir; every photo overwrites the same file.
			takeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(dir, "crop_cache_file.jpg")));
			mineFragment.startActivityForResult(takeIntent, 4370);
			break;
		case R.id.btn_album:
			mineFragment.cameraPopup.dismiss();
			// The data Uri is set together with the type on the next line; the picked image comes
			// back as the result's data.
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			mineFragment.startActivityForResult(pickIntent, 4371);
			break;
		case R.id.btn_cancel:
			mineFragment.cameraPopup.dismiss();
			break;
		default:
			// image_camera and img_head
			mineFragment.cameraPopup.showAtLocation(mineFragment.parentView, Gravity.BOTTOM, 0, 0);
			break;
		}
	}

}
