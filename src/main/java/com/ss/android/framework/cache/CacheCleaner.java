/*
 * Empties the app's internal and external cache directories in place and then restarts video
 * preloading. The run happens in canInstall. collectCacheDirs gathers the target directories, and
 * deleteRecursively empties each one. That deletion walks the tree with an explicit stack built by
 * collectChildren instead of recursion. Any path listed in the shared static versionPaths set is
 * left on disk, and so is each directory that still holds one.
 */
package com.ss.android.framework.cache;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.install.ServiceChecker;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.StorageUtils;
import com.ss.android.application.article.video.api.VideoPreloadManager;
import com.ss.android.framework.statistic.ErrorReporter;
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 缓存清理
 */
@ServiceBinding(value = ServiceChecker.class)
public class CacheCleaner implements ServiceChecker {
	public final static String SIMPLE_NAME = CacheCleaner.class.getSimpleName();

	/**
	 * Holds exact path strings that deletion must keep. Entries are compared against File.getPath,
	 * so a stored path only protects a file whose path string matches it character for character.
	 */
	public final static Set<String> versionPaths = new HashSet<>();

	// 版本文件不删除
	static {
		// Runs once when the class loads, so GlobalState.application must already be set by then.
		addVersionPath(GlobalState.application);
	}

	public static void addVersionPath(Application app) {
		// The protected entry is the app directory returned by getAppDir(app, true) with
		// "/version" appended.
		versionPaths.add(StorageUtils.getAppDir(app, true).getPath() + "/version");
		app.getCacheDir();
	}

	/**
	 * 清理缓存目录，然后重新开始视频预加载
	 */
	@Override
	public synchronized boolean canInstall(Context context) {
		// Every collected directory is processed even after an earlier one fails, and the result
		// is the AND of all their outcomes. Any Throwable is reported and turns the result into
		// false.
		boolean success = true;
		try {
			List<File> fileList = collectCacheDirs(context, null);
			for (File file : fileList) {
				success &= deleteRecursively(file, versionPaths);
			}
			// Runs only after deletion, so preloading is cancelled and restarted against the
			// emptied cache.
			VideoPreloadManager videoPreloadManager = ServiceFactory.getService(
					VideoFacadeService.class).getPlayerConfig();
			videoPreloadManager.cancelPreload();
			videoPreloadManager.resumePreload();

		} catch (Throwable e) {
			ErrorReporter.report(e);
			success = false;
		}
		return success;
	}

	/**
	 * Internal directories come first, then external ones. A null list is replaced by a new one,
	 * and that new list is returned.
	 */
	public List<File> collectCacheDirs(Context context, List<File> cacheDirs) {
		if (cacheDirs == null) {
			cacheDirs = new ArrayList<>();
		}
		addInternalCacheDirs(context, cacheDirs);
		addExternalCacheDirs(context, cacheDirs);
		return cacheDirs;
	}

	public List<File> addInternalCacheDirs(Context context, List<File> result) {
		if (result == null) {
			result = new ArrayList<>();
		}
		result.add(context.getCacheDir());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The code cache directory exists only from API 21.
			result.add(context.getCodeCacheDir());
		}
		return result;
	}

	public List<File> addExternalCacheDirs(Context context, List<File> result) {
		if (result == null) {
			result = new ArrayList<>();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				// Android may put null entries in this array for storage that is not available.
				// deleteRecursively treats a null as already deleted.
				File[] cacheDirs = context.getExternalCacheDirs();
				if (cacheDirs != null) {
					Collections.addAll(result, cacheDirs);
				}
			} catch (Exception e) { // fallback到老的逻辑
				// If the multi-volume call throws, the single primary external cache directory is
				// used instead.
				File cache = context.getExternalCacheDir();
				if (cache != null) {
					result.add(cache);
				}
			}
		} else {
			File cache = context.getExternalCacheDir();
			if (cache != null) {
				result.add(cache);
			}
		}
		// 把fcache加入收集
		File root = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
		if (root != null) {
			// This is the parent of the external DCIM files directory, the app's external files
			// root. ".fcaches" is added even if it does not exist, and deleteRecursively reports a
			// missing path as success.
			root = root.getParentFile();
			File fcache = new File(root, ".fcaches");
			result.add(fcache);
		}
		return result;
	}

	/**
	 * A plain file is deleted directly. A directory's contents go onto a stack that is popped from
	 * the end. Because a parent always sits below its children, children are deleted before the
	 * parent. The parent itself is deleted only once it lists no entries.
	 */
	public boolean deleteRecursively(File pathFile, Set<String> skipFiles) {
		if (pathFile == null || !pathFile.exists()) {
			return true;
		}
		if (pathFile.isFile()) {
			return pathFile.delete();
		}
		boolean deleted = true;
		try {
			List<File> deletingFiles = new ArrayList<>();
			Set<String> collected = new HashSet<>();
			// If the top directory is empty or everything in it is skipped, nothing is queued. The
			// directory itself then stays, and the method returns true.
			if (collectChildren(deletingFiles, pathFile, skipFiles, collected) == 0) {
				// no child collected, mark as collected
				collected.add(pathFile.getPath());
			}
			while (!deletingFiles.isEmpty()) {
				File curFile = deletingFiles.remove(deletingFiles.size() - 1);
				if (skipFiles.contains(curFile.getPath())) {
					continue;
				}
				boolean success = true;
				if (curFile.isFile()) {
					success = curFile.delete();
				} else {
					String[] children = curFile.list();
					if (children != null && children.length != 0) {
						// A directory that still has entries is expanded again. If nothing new can
						// be queued, such as when only a skipped version file remains, it is
						// marked collected and dropped. The marking keeps its own parent from
						// requeuing it later.
						if (collectChildren(deletingFiles, curFile, skipFiles, collected) == 0) {
							// no child collected, mark as collected
							collected.add(curFile.getPath());
						}
						continue;
					} else {
						success = curFile.delete();
					}
				}
				// A failed delete clears the result but does not stop the loop.
				deleted = deleted & success;
			}
		} catch (Exception e) {
			deleted = false;
		}
		return deleted;
	}

	/**
	 * Appends each child that is neither skipped nor already collected, then inserts the parent
	 * just before those children. The count it returns includes the parent. Example: a directory
	 * with two eligible files leaves [..., dir, f1, f2] on the list and returns 3. It returns 0
	 * when nothing was added, and in that case the parent is not inserted. skipFiles may be null.
	 */
	public static int collectChildren(List<File> deletingFiles, File pathFile, Set<String> skipFiles, Set<String> collected) {
		int collectedCount = 0;
		File[] files = pathFile.listFiles();
		if (files != null && files.length > 0) {
			for (File child : files) {
				if (skipFiles != null && skipFiles.contains(child.getPath())) {
					// 该文件被跳过不删除
					continue;
				}
				if (collected.contains(child.getPath())) {
					continue;
				}
				deletingFiles.add(child);
				collectedCount++;
			}
		}
		if (collectedCount > 0) {
			// 父目录放在子项之前,子项删除后再删除父目录
			deletingFiles.add(deletingFiles.size() - collectedCount, pathFile);
			collectedCount++;
		}
		return collectedCount;
	}
}
