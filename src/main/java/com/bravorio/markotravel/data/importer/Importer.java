/*
 * Imports data from a content Uri that may be a zip archive or one plain file. importFromUri reads
 * the stream as a zip and runs importFromFile on each file entry; when it finds no entry it
 * reopens the Uri and imports the raw stream. importFromFile reads all the text and hands it to
 * ImportFromKML or ImportFromJson by its first character. Each imported file emits true, an
 * exception emits false, and then the observable completes.
 */
package com.bravorio.markotravel.data.importer;

import android.content.Context;
import android.net.Uri;

import com.bravorio.markotravel.data.DataAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rx.Observable;
import rx.Subscriber;

public class Importer {

    private Context context;
    private DataAdapter dataAdapter;

    public Importer(Context context, DataAdapter dataAdapter) {
        this.context = context;
        this.dataAdapter = dataAdapter;
    }

    public Observable<Boolean> importFromUri(Uri uri) {
        return Observable.create(s -> {
            InputStream is = null;
            ZipInputStream zis = null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                zis = new ZipInputStream(new BufferedInputStream(is));
                boolean imported = false;
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    if (entry.isDirectory()) continue;
                    imported = true;
                    // Every non-directory entry is imported, so an archive with two files emits
                    // true twice.
                    importFromFile(s, zis);
                    zis.closeEntry();
                }

                // Not a zip archive: read the file itself
                if (!imported) {
                    // The zip stream may already have consumed bytes, so the Uri is opened afresh.
                    close(zis); close(is);
                    is = context.getContentResolver().openInputStream(uri);
                    importFromFile(s, is);
                }

            } catch (Exception e) {
                e.printStackTrace();
                s.onNext(false);
            } finally {
                close(zis); close(is);
            }
            s.onCompleted();
        });
    }

    private void close(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Line breaks become \n, with one added after the last line; the text must start directly with
     * < or {, otherwise this throws and the caller emits false.
     */
    private void importFromFile(Subscriber<? super Boolean> s, InputStream is) throws Exception {
        // The reader is left open, since closing it would also close the zip stream the caller
        // still reads further entries from.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String line = reader.readLine();
        StringBuilder builder = new StringBuilder();
        while (line != null) {
            builder.append(line);
            builder.append("\n");
            line = reader.readLine();
        }

        String contents = builder.toString();

        if (!contents.isEmpty() && contents.startsWith("<")) {
            new ImportFromKML(dataAdapter, contents).execute();
        } else if (!contents.isEmpty() && contents.startsWith("{")) {
            new ImportFromJson(dataAdapter, contents).execute();
        } else {
            throw new UnsupportedOperationException("File format is not supported");
        }

        s.onNext(true);
    }
}
