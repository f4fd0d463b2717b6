package com.renmeno.openframe.base.dataset;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * dataset backed by a file
 *
 */
public class FileDataset extends Dataset {
    /** physical file path */
    private final Path path;
    private final String pdsName;

    /**
     * constructor
     * @param name       logical file name
     * @param filePath   physical file path
     * @param pdsName    PDS name
     */
    public FileDataset(String name, String volume, StorageType storageType, int recordSize, RecordFormat recordFormat,
                       String filePath, String pdsName, GenerationDataGroup gdg) {
        super(name, volume, storageType, recordSize, recordFormat);

        this.pdsName = pdsName;
        // A null filePath leaves path null instead of reaching Paths.get, so getPath may return
        // null.
        this.path = filePath == null ? null : Paths.get(filePath);
        // Stores the generation data group in the gdg field inherited from Dataset.
        this.gdg = gdg;
    }

    /**
     * getter for field path
     */
    public Path getPath() {
        return path;
    }

    /**
     * getter for field pdsName
     */
    public String getPdsName() {
        return pdsName;
    }
}
