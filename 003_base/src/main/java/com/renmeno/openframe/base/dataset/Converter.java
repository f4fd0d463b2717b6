/*
 * Converts one fixed-layout source record per convertRecord call into convertedData, a buffer
 * sized to the layout and reused for every record. convertField chooses the active redefine
 * alternative and the occurrence count. It then has convertGroupField recurse over a group's
 * member range, or has convertLeafField window one field's source bytes and let the field write
 * its raw form. Each step returns the last field sequence it consumed and the next source offset,
 * and the caller chains these. processMode decides whether a failing field throws or is recorded
 * and skipped.
 */
package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.common.BcdConverter;
import com.renmeno.openframe.base.common.CommonUtils;
import com.renmeno.openframe.base.cpm.Cpm;
import com.renmeno.openframe.base.exceptions.OFBaseException;
import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;
import com.renmeno.openframe.base.layout.Field;
import com.renmeno.openframe.base.layout.FieldSign;
import com.renmeno.openframe.base.layout.Layout;
import com.renmeno.openframe.base.layout.ZonedDecimalField;
import com.renmeno.openframe.base.layout.redefine.RedefineGroup;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import of8util.common.Pair;

public class Converter {

    public enum ProcessMode {
        NORMAL,
        SKIP_ERROR
    }

    private Layout layout;
    private ByteBuffer convertedData;
    private ProcessMode processMode;
    private boolean hasError;
    /**
     * Hex dump of the whole source record, taken at the first failing field of a record in
     * SKIP_ERROR mode; otherwise it stays null.
     */
    private String errorRecordData;
    private List<ConverterError> converterErrors;
    private Boolean isDebugEnabled = false;

    public Converter(Layout layout, Cpm cpm, ProcessMode processMode, Boolean isDebugEnabled) {
        this.layout = layout;
        this.processMode = processMode;
        this.isDebugEnabled = isDebugEnabled;
        this.convertedData = ByteBuffer.allocate(layout.getSize());
    }

    public Converter(Layout layout, Cpm cpm, ProcessMode processMode) {
        this.layout = layout;
        this.processMode = processMode;
        this.convertedData = ByteBuffer.allocate(layout.getSize());
    }

    public Converter(Layout layout, Cpm cpm) {
        this(layout, cpm, ProcessMode.NORMAL);
    }

    public Layout getLayout() {
        return layout;
    }

    /**
     * The buffer is reallocated because its capacity must match the new layout's size.
     */
    public void setLayout(Layout layout) {
        this.layout = layout;
        this.convertedData = ByteBuffer.allocate(layout.getSize());
    }

    public void setCpm(Cpm cpm) {
    }

    public ByteBuffer getConvertedData() {
        return convertedData;
    }

    public ProcessMode getProcessMode() {
        return processMode;
    }

    public void setProcessMode(ProcessMode processMode) {
        this.processMode = processMode;
    }

    public void initConvertedData() {
        this.convertedData.clear();
    }

    /**
     * Returns (last field seq consumed, next source offset). For a field in a redefine group,
     * selectRedefSeq inspects the source bytes at currOffset to choose which alternative is
     * converted.
     */
    private Pair<Integer, Integer> convertField(ByteBuffer srcData, Field fld, int currOffset) {
        int idx = fld.getSeq();
        List<Field> layoutFlds = layout.getFields();
        Field targetFld = fld;
        RedefineGroup redefGrp = null;

        if (fld.getRedefGrpId() >= 0) {
            redefGrp = layout.getRedefGroups().get(fld.getRedefGrpId());
            targetFld = layoutFlds.get(redefGrp.selectRedefSeq(layoutFlds, srcData, currOffset, this.isDebugEnabled));
            if (this.isDebugEnabled) {
                System.out.println(">RedefGrp#" + redefGrp.getId() + " selected field#: " + redefGrp.selectRedefSeq(layoutFlds, srcData, currOffset) + "(" + targetFld.getName() + ", " + targetFld.getSeq() + ")");
            }
        }

        int occCnt;
        if (fld.getOdoSeq() != -1) {
            // ODO: the occurrence count is read from the referenced ODO base field
            Field odoBase = layoutFlds.get(fld.getOdoSeq());
            // parseInt throws NumberFormatException if the base field's text is not an integer. A
            // count of 0 skips the loop, so no bytes are consumed and the offset comes back
            // unchanged.
            occCnt = Integer.parseInt(odoBase.dataToString());
            if (isDebugEnabled) {
                System.out.println(">ODO count: " + occCnt);
            }
        }
        else {
            occCnt = targetFld.getMaxOccursCnt() > 0 ? targetFld.getMaxOccursCnt() : 1; // fld의 maxOccursCnt는 items가 포함될 경우 옳지 않으므로, targetFld를 사용한다.
        }

        targetFld.setLastOccursCnt(occCnt);
        // Each occurrence converts the same field at an advancing offset: a 4-byte leaf with 3
        // occurrences starting at 10 reads at 10, 14 and 18 and returns 22.
        for (int i=0; i<occCnt; i++) {
            if (targetFld.getFMembSeq() != -1) { // group fld
                Pair<Integer, Integer> ret = convertGroupField(srcData, targetFld, currOffset);
                idx = ret.getFirst();
                currOffset = ret.getSecond();
            } else { // leaf fld
                Pair<Integer, Integer> ret = convertLeafField(srcData, targetFld, currOffset);
                idx = ret.getFirst();
                currOffset = ret.getSecond();
            }
        }

        // Overrides idx with the last sequence of the group's last alternative, so the enclosing
        // group loop resumes after every alternative, not only after the one converted.
        if (redefGrp != null) {
            // For Redefine Groups (fld: root field of redefine group)
            Field redefLastFld = layoutFlds.get(redefGrp.getFldSeqs().get(redefGrp.getFldSeqs().size() - 1));
            if (redefLastFld.getLMembSeq() != -1) { // group field
                idx = redefLastFld.getLMembSeq(); // seq of the last member of the field
            } else { // leaf field
                idx = redefLastFld.getSeq();
            }
        }
        return new Pair<>(idx, currOffset);
    }

    /**
     * idx is overwritten with the last sequence each member consumed, and idx++ then steps to the
     * next unvisited member. Example with members 5–8, where 5 is a group over 6–7: member 5
     * returns 7, idx becomes 8, member 8 returns 8, idx becomes 9 and the loop ends, so 8 is
     * returned.
     */
    private Pair<Integer, Integer> convertGroupField(ByteBuffer srcData, Field targetFld, int currOffset) {
        int idx = 0;
        List<Field> layoutFlds = layout.getFields();
        int fMemb = targetFld.getFMembSeq();
        int lMemb = targetFld.getLMembSeq();
        for (idx=fMemb; idx<=lMemb; idx++) {
            Field fld = layoutFlds.get(idx);
            Pair<Integer, Integer> ret = convertField(srcData, fld, currOffset);
            idx = ret.getFirst();
            currOffset = ret.getSecond();
        }
        return new Pair<>(idx-1, currOffset);
    }

    private Pair<Integer, Integer> convertLeafField(ByteBuffer srcData, Field targetFld, int currOffset) {
        if (isDebugEnabled) {
            System.out.println(">>" + targetFld.getName() + " (current offset/size): " + currOffset + "/" + targetFld.getSize());
        }
        // Windows the source to exactly this field's bytes so convertToRaw cannot read past them.
        // The limit is set first because position() rejects a value above the current limit. A
        // source buffer smaller than currOffset plus the field size makes limit() throw.
        srcData.limit(currOffset + targetFld.getSize());
        srcData.position(currOffset);
        if (isDebugEnabled) {
            System.out.println("--Data: " + CommonUtils.getHexString(srcData.slice()));
        }

        try {
            targetFld.convertToRaw(convertedData, srcData);
        }
        catch (OFBaseException e) {
            hasError = true;
            if (processMode == ProcessMode.NORMAL) {
                throw new FieldConversionException("Data conversion failed", e, targetFld, currOffset, ByteBuffer.wrap(srcData.array()));
            }
            else if (processMode == ProcessMode.SKIP_ERROR) {
                // Both are still null only at a record's first error; clear() widens the window so
                // the dump covers the whole record.
                if (errorRecordData == null && converterErrors == null) {
                    srcData.clear();
                    errorRecordData = CommonUtils.getHexString(srcData);
                    converterErrors = new ArrayList<>();
                }
                srcData.limit(currOffset + targetFld.getSize());
                srcData.position(currOffset);
                converterErrors.add(new ConverterError(layout.getId(), targetFld.getSeq(),
                        CommonUtils.getHexString(srcData.slice()), e.getMessage()));
                // Restores the full window and passes convertedData to resetRawBuffer, then
                // conversion goes on. The offset still advances by the field size, so later fields
                // stay aligned.
                srcData.clear();
                targetFld.resetRawBuffer(convertedData);
            }
        }

        if (targetFld.isCondFld()) {
            targetFld.getData().clear().limit(targetFld.getSize());
            if (isDebugEnabled) {
                System.out.println("--Condition field(data:" + CommonUtils.getHexString(targetFld.getData()) + ")");
                targetFld.resetDataPosition();
            }
        }
        if (isDebugEnabled) {
            System.out.println("--converted buffer position after put " + targetFld.getSize() + "bytes: " + convertedData.position());
        }
        return new Pair<>(targetFld.getSeq(), currOffset + targetFld.getSize());
    }

    /**
     * Error state is reset first so that flags and lists from the previous record do not carry
     * over. Offsets then chain from 0 through the conversion fields in the map's iteration order.
     */
    public ConverterResult convertRecord(ByteBuffer srcData) {
        int offset = 0;

        convertedData.clear();

        hasError = false;
        errorRecordData = null;
        converterErrors = null;

        for (Map.Entry<Integer, Field> e: layout.getConvFields().entrySet()) {
            Field f = e.getValue();
            Pair<Integer, Integer> ret = convertField(srcData, f, offset);
            offset = ret.getSecond();
        }

        // Counts follow getColumns() iteration order. A column not converted in this record keeps
        // the count from its last conversion.
        Map<Integer, Field> cols = layout.getColumns();
        List<Integer> colOccCnts = new ArrayList<>(cols.size());
        for(Integer key: cols.keySet()) {
            Field fld = cols.get(key);
            colOccCnts.add(fld.getLastOccursCnt());
        }

        return new ConverterResult(convertedData, hasError, errorRecordData, converterErrors, colOccCnts);
    }

    /**
     * Writes each value in list order into a fresh buffer of maxSize bytes and returns it
     * unflipped, so its position marks the end of the data. Exceeding maxSize throws
     * BufferOverflowException, and a value of the wrong Java type fails its cast.
     */
    public ByteBuffer serializeRecord(List<Pair<Field, Object>> data, int maxSize) {
        ByteBuffer result = ByteBuffer.allocate(maxSize);
        for (Pair<Field, Object> elem: data) {
            switch (elem.getFirst().getType()) {
                case STRING -> result.put(elem.getSecond().toString().getBytes());
                case STRING_NATIONAL -> result.put(elem.getSecond().toString().getBytes());
                case PACKED -> result.put(BcdConverter.decimalToPacked((BigDecimal) elem.getSecond(), null));
                case ZONED -> {
                    FieldSign sign = ((ZonedDecimalField) elem.getFirst()).getSign();
                    EnumSet<BcdConverter.BcdOption> options = BcdConverter.BcdOption.fromCobolSign(sign, BcdConverter.BcdOption.ASCII);
                    result.put(BcdConverter.decimalToZoned((BigDecimal) elem.getSecond(),options));
                }
                case INTEGER -> result.putInt((int) elem.getSecond());
                case INTEGER_BIGEND -> result.put(BcdConverter.convertToBigEndian((int) elem.getSecond()));
                case FLOAT -> result.putFloat((float) elem.getSecond());
                case DOUBLE -> result.putDouble((double) elem.getSecond());
                case GROUP -> result.put(elem.getSecond().toString().getBytes());
                case NULL -> {}
                default ->
                        throw new OFBaseIllegalArgumentException("...");
            }
        }
        return result;
    }

}
