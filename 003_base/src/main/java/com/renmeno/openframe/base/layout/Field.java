/*
 * Abstract base for one field of a record layout, pairing final layout data (sequence number,
 * level, type, size, offset, occurs count, links to parent, redefined and depending-on fields)
 * with mutable state that callers fill in while walking a record. Subclasses supply the byte
 * conversions, and the base offers no-argument helpers that run them on the field's own data
 * buffer. Group fields reach their members through fMembSeq and lMembSeq, which must be set before
 * setChildren is called. isProcessed and strData hold results for the current record and are
 * cleared together by resetProcessedStatus.
 */
package com.renmeno.openframe.base.layout;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class Field {
    protected final int seq;
    protected final String name;
    protected final int level;
    protected final FieldType type;
    protected final int size;
    protected final int colLen;
    protected final int offset;
    protected final int maxOccursCnt;
    protected final int parentSeq;
    protected final int redefSeq;
    protected final int odoSeq;

    /**
     * When true, subclasses update lastOffset and data after each conversion so the value can be
     * read again later.
     */
    protected boolean isCondFld;

    protected boolean isProcessed;

    /**
     * Indexes of a group's first and last member in the flat field list; -1 until set.
     */
    protected int fMembSeq;
    protected int lMembSeq;
    protected int redefGrpId;

    /**
     * lastOffset starts at offset and is overwritten by subclasses with where the last value was
     * read when isCondFld is set.
     */
    protected int lastOffset;
    protected int lastOccursCnt;

    /**
     * Buffer the no-argument helpers read from; it must be set before they are used.
     */
    protected ByteBuffer data;
    protected String strData = null;
    /*
     * Only for group field
     */
    protected List<Field> children;


    public Field(int seq, String name, int level, FieldType type, int size, int colLen, int offset,
            int maxOccursCnt, int parentSeq, int redefSeq, int odoSeq) {
        this.seq = seq;
        this.name = name;
        this.level = level;
        this.type = type;
        this.size = size;
        this.colLen = colLen;
        this.offset = offset;
        this.maxOccursCnt = maxOccursCnt;
        this.parentSeq = parentSeq;
        this.redefSeq = redefSeq;
        this.odoSeq = odoSeq;
        this.fMembSeq = -1;
        this.lMembSeq = -1;
        this.redefGrpId = -1;
        this.lastOffset = offset;
        // A maxOccursCnt of 0 is counted as a single occurrence.
        this.lastOccursCnt = (maxOccursCnt == 0 ? 1 : maxOccursCnt);
    }

    /**
     * Builds children once and only for GROUP fields, scanning flds from fMembSeq to lMembSeq
     * inclusive and keeping only entries at the first member's level, so deeper entries nested
     * under them are skipped; e.g. members at levels 5, 10, 10, 5 yield the two level-5 entries.
     * With fMembSeq still -1, flds.get throws, and a second call is ignored even with another
     * list.
     */
    public void setChildren(List<Field> flds) {

        if (this.type != FieldType.GROUP) {
            return;
        }

        if (this.children != null) {
            return;
        }

        this.children = new ArrayList<Field>();

        int childLevel = flds.get(fMembSeq).level;

        for (int i = fMembSeq; i <= this.lMembSeq; i++) {
            Field f = flds.get(i);

            if (f.level == childLevel) {
                this.children.add(f);
            }
        }

        return;
    }

    public boolean isProcessed() {
        return this.isProcessed;
    }

    /**
     * Marks the current position before handing out the shared buffer, so a caller that moves it
     * can return there with resetDataPosition; reset without a prior mark throws
     * InvalidMarkException.
     */
    public ByteBuffer getData() {
        this.data.mark();
        return this.data;
    }

    public void resetDataPosition() {
        this.data.reset();
    }

    public abstract void convertToRaw(ByteBuffer buffer, ByteBuffer srcData);

    public abstract void resetRawBuffer(ByteBuffer buffer);

    public abstract void storeToDbBuffer(ByteBuffer buffer, ByteBuffer convertedData, int currOffset);

    /**
     * Rewinds the field's own data to position 0 so the conversion reads it from the start.
     */
    public void convertToRaw(ByteBuffer buffer) {
        this.data.position(0);
        convertToRaw(buffer, this.data);
    }

    public abstract void convertToString(StringBuilder buffer, ByteBuffer srcData);

    public abstract void convertToString(ByteBuffer srcData);

    public void resetProcessedStatus() {
        this.isProcessed = false;
        setStrData(null);
    }

    public abstract String dataToString(ByteBuffer srcData, int currOffset);

    /**
     * Formats the field's own data starting at offset 0.
     */
    public String dataToString() {
        return dataToString(this.data, 0);
    }

    @Override
    public String toString() {
        return "<Field#" + seq + ": " + name + ">\n"
                + "  --level=" + level + "\n"
                + "  --type=" + type + "\n"
                + "  --size=" + size + "\n"
                + "  --offset=" + offset + "\n"
                + "  --maxOccursCnt=" + this.maxOccursCnt + "\n"
                + "  --parentSeq=" + parentSeq + "\n"
                + "  --redefSeq=" + redefSeq + "\n"
                + "  --odoSeq=" + odoSeq + "\n"
                + "  --fMembSeq=" + fMembSeq + "\n"
                + "  --lMembSeq=" + lMembSeq + "\n"
                + "  --redefGrpId=" + redefGrpId + "\n"
                ;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    /**
     * Narrows the limit to exactly size bytes past the current position and decodes them with the
     * platform default charset; the position ends at the new limit, which stays narrowed, so the
     * caller must widen it before reading further.
     */
    public String toStringVal(ByteBuffer srcData) {
        srcData.limit(srcData.position() + this.size);
        byte[] temp = new byte[this.size];
        srcData.get(temp);
        return new String(temp);
    }

    /**
     * Like the method above but for pSize bytes; e.g. position 8 and pSize 3 reads bytes 8 to 10.
     */
    public String toStringVal(ByteBuffer srcData, int pSize) {
        srcData.limit(srcData.position() + pSize);
        byte[] temp = new byte[pSize];
        srcData.get(temp);
        return new String(temp);
    }

    public int getSeq() {
        return seq;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public FieldType getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public int getColLen() {
        return colLen;
    }

    public int getOffset() {
        return offset;
    }

    public int getMaxOccursCnt() {
        return maxOccursCnt;
    }

    public int getParentSeq() {
        return parentSeq;
    }

    public int getRedefSeq() {
        return redefSeq;
    }

    public int getOdoSeq() {
        return odoSeq;
    }

    public boolean isCondFld() {
        return isCondFld;
    }

    public int getFMembSeq() {
        return fMembSeq;
    }

    public int getLMembSeq() {
        return lMembSeq;
    }

    public int getRedefGrpId() {
        return redefGrpId;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public int getLastOccursCnt() {
        return lastOccursCnt;
    }

    public String getStrData() {
        return strData;
    }

    public List<Field> getChildren() {
        return children;
    }

    public void setCondFld(boolean isCondFld) {
        this.isCondFld = isCondFld;
    }

    public void setProcessed(boolean isProcessed) {
        this.isProcessed = isProcessed;
    }

    public void setFMembSeq(int fMembSeq) {
        this.fMembSeq = fMembSeq;
    }

    public void setLMembSeq(int lMembSeq) {
        this.lMembSeq = lMembSeq;
    }

    public void setRedefGrpId(int redefGrpId) {
        this.redefGrpId = redefGrpId;
    }

    public void setLastOffset(int lastOffset) {
        this.lastOffset = lastOffset;
    }

    public void setLastOccursCnt(int lastOccursCnt) {
        this.lastOccursCnt = lastOccursCnt;
    }

    /**
     * Subclasses may override this to also configure the buffer, as IntegerField does with its
     * byte order.
     */
    public void setData(ByteBuffer data) {
        this.data = data;
    }
}
