package com.zentenia.photo.mirror;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: asks the system for a photo, then opens MasterActivity on it with the picked Uri
 * under the "ImageUri" extra.
 */
public class MainActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens straight from onCreate. This activity sets no layout of its own.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, MasterActivity.class);
            intent.putExtra("ImageUri", data.getData().toString());
            startActivity(intent);
        }
        // Finishes on every result, including a cancel, so Back from the editor does not return
        // here.
        finish();
    }

    /**
     * Copies every byte of input to output. Neither stream is closed.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 1024-byte chunks. The last read may be shorter, so only len bytes are written.
        byte[] buffer = new byte[1024];
        int len;
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
    }
}
