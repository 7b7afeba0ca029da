/*
 * Fetches an attachment into a temp folder and then installs it under the app's data folder.
 * download() sets up a FileDownloadTask, and its progress listener does the install once the
 * download reports completion: it either extracts the file as a zip archive or moves it into a
 * target directory. isInside() checks every resolved path against its base directory using
 * canonical paths. The per-key version preference is written only after the install step succeeds,
 * and showDownloadNotification() runs only after that, when requested.
 */
package app.ui;

import app.main.NotificationHelper;
import app.util.AppUtils;
import app.util.StringUtil;
import core.GBase;

import java.io.File;
import java.io.IOException;

import model.Attach;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class AttachmentDownloader {
    /**
     * Fetches the attachment into dataPath/temp. On completion it either unzips the archive or
     * moves the file into getTargetDirInApp(). Only on success does it record
     * "<keyName>_FILE_VERSION" and, if notify is set, show a notification.
     */
    public final void download(Attach attach, boolean notify) {
        AppPaths paths = new AppPaths();
        FileDownloadTask task = new FileDownloadTask();
        task.url = attach.getDownloadUrl();
        // The temp folder is built from paths.dataPath and "temp", but the install step below
        // reads from paths.dataDir plus "temp/". Both must name the same place for the downloaded
        // file to be found.
        String saveDir = StringUtil.joinInto(new StringBuilder(), paths.dataPath, "temp");
        // Refuses file names that resolve outside the temp folder, such as "../x.zip", before
        // anything is downloaded. Nothing is reported to the caller in that case.
        if (!isInside(saveDir, new File(saveDir, attach.getFileName()))) {
            return;
        }
        task.directory = saveDir;
        task.fileName = attach.getFileName();
        task.expectedSize = attach.getSizeKb();
        task.listener = new FileDownloadTask.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Lower progress values are ignored; the install work runs only when progress is
                // 100 or above.
                if (progress >= 100) {
                    boolean canCopy = true;
                    // Any other action value falls through to the move branch.
                    if (attach.getDownloadAction().equals("unzip-in-app")) {
                        // Unzip the downloaded archive into the target directory
                        String zipPath = StringUtil.builderOf("temp/").append(attach.getFileName()).toString();
                        String targetDir = attach.getTargetDirInApp();
                        String password = attach.getPassword();
                        try {
                            File extractedDir = new File(paths.dataDir + targetDir);
                            File zipFileObj = new File(paths.dataDir + zipPath);
                            // Returns without saving the version when the target directory or the
                            // archive resolves outside dataDir, for example a target of "/../x".
                            if (!isInside(paths.dataDir, extractedDir) || !isInside(paths.dataDir, zipFileObj)) {
                                return;
                            }
                            if (!extractedDir.exists()) {
                                extractedDir.mkdirs();
                            }
                            ZipFile zipFileObj2 = new ZipFile(zipFileObj);
                            // The password is applied only to encrypted archives; plain ones
                            // extract without it.
                            if (zipFileObj2.isEncrypted()) {
                                zipFileObj2.setPassword(password);
                            }
                            zipFileObj2.extractAll(new String(paths.dataDir + targetDir));
                            // The archive is deleted only after extractAll returns normally; on a
                            // ZipException it stays in temp.
                            zipFileObj.delete();
                        } catch (ZipException zipException) {
                            zipException.printStackTrace();
                            zipException.toString();
                            // Only ZipException is caught here. The flag makes the next check
                            // return before the version is saved or a notification shown.
                            canCopy = false;
                        }
                        if (!canCopy) {
                            return;
                        }
                        AppUtils.saveLongPref(attach.getKeyName() + "_FILE_VERSION", attach.getFileVersion());
                        if (notify) {
                            showDownloadNotification(attach, "unzip");
                            return;
                        }
                    } else {
                        // Move the downloaded file into the target directory
                        String appDir = paths.dataDir;
                        String file = StringUtil.builderOf("temp/").append(attach.getFileName()).toString();
                        String targetPath = attach.getTargetDirInApp();
                        String fileName = attach.getFileName();
                        try {
                            File sourceFile = new File(appDir + file);
                            File targetDir = new File(appDir + targetPath);
                            String targetFile = targetPath + "/" + fileName;
                            File destFile = new File(appDir + targetFile);
                            // Three checks apply: the source and the target directory must resolve
                            // inside the data folder, and the destination must stay inside the
                            // target directory. A file name such as "../a" is therefore refused.
                            if (!isInside(appDir, sourceFile) || !isInside(appDir, targetDir)
                                    || !isInside(targetDir.getPath(), destFile)) {
                                canCopy = false;
                            } else {
                                if (!targetDir.exists()) {
                                    targetDir.mkdirs();
                                }
                                // renameTo signals failure through its return value rather than an
                                // exception, so a false result is handled like any other failure.
                                if (!sourceFile.renameTo(destFile)) {
                                    canCopy = false;
                                }
                            }
                        } catch (Exception e) {
                            canCopy = false;
                        }
                        if (!canCopy) {
                            return;
                        }
                        AppUtils.saveLongPref(attach.getKeyName() + "_FILE_VERSION", attach.getFileVersion());
                        if (notify) {
                            showDownloadNotification(attach, "copy");
                            return;
                        }
                    }
                }
            }
        };
        task.execute(new String[0]);
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. The base itself matches
     * through the equality test. The separator appended to the base stops "/data/app2/x" from
     * matching a base of "/data/app", while "/data/app/x" passes. If either path cannot be
     * resolved, the IOException makes it count as outside.
     */
    private static boolean isInside(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posts a notification whose title is a fixed Persian prefix plus the attachment title, with
     * the download message as text. Does nothing when that message is empty.
     */
    public final void showDownloadNotification(Attach attach, String action) {
        if (attach.getDownloadMessage().isEmpty()) {
            return;
        }
        int notifId = GBase.randomInt(1, 99) + 960507;
        NotificationHelper notificationHelper = new NotificationHelper(notifId, "Internet Packs");
        notificationHelper.title = "تغییر در " + attach.getTitle();
        notificationHelper.text = attach.getDownloadMessage();
        notificationHelper.icon = notificationHelper.appIconRes;
        notificationHelper.show();
        attach.getDownloadMessage();
    }
}
