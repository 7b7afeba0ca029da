/*
 * Wraps one file in a subfolder of the app data directory, creating that folder when constructed.
 * Offers an existence check, the modification time in seconds and whole-text reading.
 */
package app.ui;

import app.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LocalFile extends AppPaths {
    public String content;
    public String fileName;
    public File file;

    public LocalFile(String subfolder, String fileName) {
        this.fileName = fileName;
        File folder = new File(StringUtil.joinInto(new StringBuilder(), dataDir, subfolder));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        this.file = new File(folder, fileName);
    }

    public long getLastModifiedSeconds() {
        if (exists()) {
            // lastModified is in milliseconds, so dividing by 1000 gives whole seconds: 1500 ms
            // becomes 1. A missing file yields 0.
            return this.file.lastModified() / 1000;
        }
        return 0;
    }

    public boolean exists() {
        if (this.file.exists()) {
            return true;
        }
        return false;
    }

    public String readContent() {
        // Stays "" for an empty file or when reading fails.
        String result = "";
        try {
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(this.file));
            while (true) {
                // readLine strips both "\n" and "\r\n", so every line ending comes out as "\n".
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                text.append(line);
                text.append("\n");
            }
            br.close();
            // drop the trailing line break
            if (text.length() > 0) {
                result = text.substring(0, text.length() - 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
