package com.gp.design.designer.dialogs;

import com.gp.client.swing.MxFileFilter;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Asks for a file to read or to write, keeping the folder last chosen.
 */
public class DxFileChooser {
    private static DxFileChooser defaultInstance;
    private final JFileChooser chooser = new JFileChooser();

    public static synchronized DxFileChooser getDefaultInstance() {
        if (defaultInstance == null)
            defaultInstance = new DxFileChooser();
        return defaultInstance;
    }

    /**
     * The file chosen in an open dialog that starts at file (a folder or a file), or null.
     */
    public File getFileToLoad(Component parent, MxFileFilter[] filters, File file) {
        return choose(parent, filters, file, true);
    }

    /**
     * The file chosen in a save dialog that starts at file (a folder or a file), or null.
     */
    public File getFileToAccept(Component parent, MxFileFilter[] filters, File file) {
        return choose(parent, filters, file, false);
    }

    private File choose(Component parent, MxFileFilter[] filters, File file, boolean load) {
        chooser.resetChoosableFileFilters();
        for (MxFileFilter filter : filters)
            chooser.addChoosableFileFilter(filter);
        if (filters.length > 0)
            chooser.setFileFilter(filters[0]);
        if (file != null && file.isDirectory())
            chooser.setCurrentDirectory(file);
        else
            chooser.setSelectedFile(file);
        int answer = load ? chooser.showOpenDialog(parent) : chooser.showSaveDialog(parent);
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
}
