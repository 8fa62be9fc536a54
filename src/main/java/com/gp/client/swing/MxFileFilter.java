package com.gp.client.swing;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter on a file name extension.
 */
public final class MxFileFilter extends FileFilter {
    /**
     * Programs: "*.exe", and, since programs here have no such extension, any executable file.
     */
    public static final MxFileFilter EXE = new MxFileFilter("Programs", ".exe");

    private final String description;
    private final String extension;

    private MxFileFilter(String description, String extension) {
        this.description = description;
        this.extension = extension;
    }

    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase(Locale.ROOT).endsWith(extension)
            || (this == EXE && file.canExecute());
    }

    public String getDescription() {
        return description + " (*" + extension + ")";
    }
}
