/*
 * Static file helpers for the ini and video files under the resources path: existence checks,
 * whole-file UTF-8 read and write, and recursive delete. An IOException never reaches a caller:
 * reads give "" and writes only print the trace.
 */
package com.jaltalin.kdsg;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileManage {

	public static boolean fileIsExists(String path, boolean isFolder) {
		File file = new File(path);
		// A missing path is neither a file nor a folder, so it gives false for both flags.
		return isFolder ? file.isDirectory() : file.isFile();
	}

	// The whole file as text; empty when it can't be read.
	public static String readSDFile(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	// A folder loses its content, and itself only with deleteThisPath; a file is deleted.
	public static void deleteFolderFile(String path, boolean deleteThisPath) {
		File file = new File(path);
		// listFiles gives null for a plain file or a missing path, which sends those straight to
		// delete.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				deleteFolderFile(child.getPath(), true);
			// Example: deleteFolderFile(dir, false) removes every child, including subfolders,
			// because children always recurse with true, and keeps dir itself.
			if (!deleteThisPath)
				return;
		}
		file.delete();
	}

	// Replaces the file's content, making its folders when missing.
	public static void writeSDFile(String path, String content) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			// With no open options Files.write creates or truncates, so writing "1" over a longer
			// ini leaves exactly "1".
			Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
