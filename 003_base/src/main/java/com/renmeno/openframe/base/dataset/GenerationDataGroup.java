package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;
import com.renmeno.openframe.base.layout.Layout;

import of8util.common.Pair;

/**
 * Tracks the live generation range of a group. Generation numbers that are multiples of 10000 are
 * skipped, so a range crossing one holds one number fewer than end - start + 1.
 */
public class GenerationDataGroup {
    private final String name;
    private final Layout layout;
    private final int maxGenLimit;
    private final boolean emptyWhenFull;
    private final boolean scratchWhenDisconnect;
    
    private int currStartGen;
    private int currEndGen;
    private int currSize;

    public void setGeneration(int cendgen, int csize) {
        this.currEndGen = cendgen;
        this.currSize = csize;
        this.currStartGen = cendgen - csize + 1;
        
        // Example: end 10002 and size 3 first give start 10000; 9999/10000 differs from
        // 10002/10000, so start becomes 9999 and the range 9999, 10001, 10002 still holds 3.
        if ((currStartGen - 1) / 10000 != currEndGen / 10000) {   // range spans a skipped block boundary
            this.currStartGen -= 1;
        }
    }
    
    private void increaseStartGeneration() {
        // From 9999 the next start is 10001, stepping over 10000.
        if( (this.currStartGen % 10000) == 9999) {
            this.currStartGen += 2;
        } else {
            this.currStartGen++;
        }
    }
    
    private void increaseEndGeneration() {
        // Same step as for the start: 19999 is followed by 20001.
        if( (this.currEndGen % 10000) == 9999) {
            this.currEndGen += 2;
        } else {
            this.currEndGen++;
        }
    }
    
    private int getGenerationNumber(int gen) {
        return gen % 10000;
    }
    
    private String getGenerationName(int gen, boolean checkRange) {
        if (checkRange && isOutOfRange(gen)) {
            throw new OFBaseIllegalArgumentException(String.format("Target generation %d is not in current range[%d,%d]",
                    gen, this.currStartGen, this.currEndGen));
        }
        
        // Only the last four digits appear in the name, so 10001 and 1 both give G0001V00.
        return String.format("G%04dV00", getGenerationNumber(gen));
    }
    
    public String getGenerationDatasetName(int gen, boolean checkRange) {
        return this.name + "." + getGenerationName(gen, checkRange);
    }
    
    public TableDataset getGenerationDatasetInstance(int gen, String volume, Dataset.RecordFormat recordFormat, boolean checkRange) {
        String gdsName = getGenerationDatasetName(gen, checkRange);
        
        return new TableDataset(gdsName, volume, Dataset.StorageType.TABLE, recordFormat, this.layout);
    }
    
    public TableDataset getGenerationDatasetInstance(String volume, Dataset.RecordFormat recordFormat) {
        // get dataset for current latest generation
        String gdsName = getGenerationDatasetName(this.currEndGen, false);
        
        return new TableDataset(gdsName, volume, Dataset.StorageType.TABLE, recordFormat, this.layout);
    }
    
    private void increaseSize() {
        // actual size = size - (number of skipped block boundaries)
        // 10000, 20000, 30000 , ... are never used as generation numbers
        if (this.currEndGen / 10000 != this.currStartGen / 10000) {
            // Example: start 9998 and end 10001 give 10001 - 9998 = 3 generations (9998, 9999,
            // 10001).
            this.currSize = this.currEndGen - this.currStartGen;
        } else {
            this.currSize = this.currEndGen - this.currStartGen + 1;
        }
    }
    
    public boolean isOutOfRange(int gen) {
        return (gen < this.currStartGen || gen > this.currEndGen);
    }
        
    public Pair<Integer, Integer> createNewGeneration() {
        increaseEndGeneration();
        increaseSize();
        
        // Size is recomputed first, so the group disconnects as soon as the new generation takes
        // it past maxGenLimit; otherwise (0,0) is returned.
        if (this.currSize > maxGenLimit) {
            return disconnectGeneration();  // This dataset is full, it will be disconnected
        }
        
        return new Pair<Integer, Integer>(0,0);    // This dataset can have new generations
    }
    
    private Pair<Integer, Integer> disconnectGeneration() {     
        // If emptyWhenFull is true, clear all oldest generations
        // if emptyWhenFull is false, clear only oldest generation
        // Oldest generation and cleared generation have same value
        if (this.emptyWhenFull) {
            // The pair holds four-digit numbers from the oldest generation up to the one before
            // the new end. When the end is xxxx0001, that one is two back because xxxx0000 is
            // skipped. Only the new generation remains afterwards.
            Pair<Integer, Integer> result = new Pair<Integer, Integer>(
                    getGenerationNumber(this.currStartGen),
                    getGenerationNumber(this.currEndGen % 10000 == 1 ? this.currEndGen - 2 : this.currEndGen - 1));
            
            this.currStartGen = this.currEndGen;
            this.currSize = 1;
            return result;
        } else {
            // return oldest generation dataset only
            Pair<Integer, Integer> result = new Pair<Integer, Integer>(this.currStartGen, this.currStartGen);
            increaseStartGeneration();
            this.currSize--;
            return result;
        }        
    }   
    
    public GenerationDataGroup(String name, Layout layout, int maxGenLimit,
            boolean emptyWhenFull, boolean scratchWhenDisconnect) {
        super();
        
        this.name = name;
        this.layout = layout;
        this.maxGenLimit = maxGenLimit;
        this.emptyWhenFull = emptyWhenFull;
        this.scratchWhenDisconnect = scratchWhenDisconnect;
    }
    
    public String getName() {
        return name;
    }
    
    public Layout getLayout() {
        return layout;
    }
    
    public int getMaxGenLimit() {
        return maxGenLimit;
    }
    
    public boolean isEmptyWhenFull() {
        return emptyWhenFull;
    }
    
    public boolean isScratchWhenDisconnect() {
        return scratchWhenDisconnect;
    }

    public int getCurrStartGen() {
        return currStartGen;
    }

    public int getCurrEndGen() {
        return currEndGen;
    }

    public int getCurrSize() {
        return currSize;
    }
}
