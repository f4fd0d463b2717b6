/*
 * Converts one record from a byte buffer field by field, walking the layout's conversion fields in
 * order and advancing a byte offset by each leaf's size. convertRecord drives the walk.
 * convertField resolves the redefine choice and the repeat count, then passes each repetition to
 * convertGroupField or to convertLeafField. convertGroupField recurses into members through
 * convertField, and convertLeafField decodes one byte window. Each step returns a pair: the last
 * field sequence it consumed and the next offset. Inside the outermost OCCURS field, values are
 * built as JSON-like text in the shared convertedData buffer and stored on that field; elsewhere
 * each leaf keeps its own value.
 */
package com.renmeno.openframe.base.dataset;

import com.renmeno.openframe.base.common.CommonUtils;
import com.renmeno.openframe.base.cpm.Cpm;
import com.renmeno.openframe.base.exceptions.OFBaseException;
import com.renmeno.openframe.base.layout.Field;
import com.renmeno.openframe.base.layout.Layout;
import com.renmeno.openframe.base.layout.redefine.RedefineGroup;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import of8util.common.Pair;

public class Converter2 {
  private Layout layout;
  /**
   * Scratch text for OCCURS output. It is filled only while procOccurs is set and is emptied once
   * the outermost OCCURS field has stored its text.
   */
  private StringBuilder convertedData;
  /**
   * NORMAL stops on the first failing leaf by throwing; SKIP_ERROR records the failure and goes on
   * with the next field.
   */
  private ProcessMode processMode;
  /**
   * Per-record error state, reset by convertRecord. errorRecordData and converterErrors stay null
   * until a leaf fails in SKIP_ERROR mode.
   */
  private boolean hasError;
  private String errorRecordData;
  private List<ConverterError> converterErrors;
  /**
   * True while converting inside the outermost OCCURS field, so nested fields append their text to
   * convertedData.
   */
  private boolean procOccurs;
  private boolean isDebugEnabled = false;

  public Converter2(Layout layout, Cpm cpm, ProcessMode processMode, boolean isDebugEnabled) {
    this.layout = layout;
    this.processMode = processMode;
    this.isDebugEnabled = isDebugEnabled;

    // The initial capacity is the layout size; the builder still grows if the text is longer.
    this.convertedData = new StringBuilder(layout.getSize());
  }

  public Converter2(Layout layout, Cpm cpm, ProcessMode processMode) {
    this.layout = layout;
    this.processMode = processMode;

    this.convertedData = new StringBuilder(layout.getSize());
  }

  public Converter2(Layout layout, Cpm cpm) {
    // Defaults to NORMAL, so any conversion failure throws.
    this(layout, cpm, ProcessMode.NORMAL);
  }

  public void setCpm(Cpm cpm) {}

  public String getConvertedData() {
    return this.convertedData.toString();
  }

  public void initConvertedData() {
    this.convertedData.setLength(0);
  }

  /**
   * Converts one layout field with all its repetitions, starting at currOffset. It returns the
   * sequence of the last field it consumed, so the caller's loop skips members already handled,
   * together with the offset after the consumed bytes.
   */
  private Pair<Integer, Integer> convertField(ByteBuffer srcData, Field fld, int currOffset) {
    int idx = fld.getSeq();

    List<Field> layoutFlds = this.layout.getFields();

    Field targetFld = fld;

    RedefineGroup redefGrp = null;

    // A field in a redefine group is replaced by the alternative chosen from the record bytes at
    // the current offset.
    if (fld.getRedefGrpId() >= 0) {
      redefGrp = this.layout.getRedefGroups().get(fld.getRedefGrpId());
      targetFld = layoutFlds.get(redefGrp.selectRedefSeq(layoutFlds, srcData, currOffset, this.isDebugEnabled));
      if (this.isDebugEnabled) {
        System.out.println(">RedefGrp#" +
            redefGrp.getId() + " selected field#: " +
            redefGrp.selectRedefSeq(layoutFlds, srcData, currOffset) + "(" +
            targetFld.getName() + ", " + targetFld.getSeq() + ")");
      }
    }

    int occCnt = 0;

    // OCCURS DEPENDING ON: the repeat count is read from the already converted base field
    if (fld.getOdoSeq() != -1) {
      Field odoBase = layoutFlds.get(fld.getOdoSeq());
      // The base field must already hold a numeric string, or parseInt throws
      // NumberFormatException. The count is clamped to 0 and, when a maximum exists, to that
      // maximum: 7 with a maximum of 5 gives 5, and -2 gives 0.
      occCnt = Integer.parseInt(odoBase.dataToString());
      if (occCnt < 0) {
        occCnt = 0;
      }
      if (targetFld.getMaxOccursCnt() > 0 && occCnt > targetFld.getMaxOccursCnt()) {
        occCnt = targetFld.getMaxOccursCnt();
      }
      if (this.isDebugEnabled) {
        System.out.println(">ODO count: " + occCnt);
      }
    } else {
      // Without ODO, an OCCURS field repeats its maximum count and a plain field runs once.
      occCnt = (targetFld.getMaxOccursCnt() > 0) ? targetFld.getMaxOccursCnt() : 1;
    }

    targetFld.setLastOccursCnt(occCnt);

    // The outermost OCCURS field collects its content as a JSON-like string
    boolean firstOccurs = false;
    // Only the first OCCURS field reached outside OCCURS mode opens the object; nested OCCURS
    // fields add arrays inside it.
    if (!this.procOccurs && targetFld.getMaxOccursCnt() > 0) {
      this.procOccurs = true;
      firstOccurs = true;
      this.convertedData.append("{");
    }

    if (this.procOccurs) {
      this.convertedData.append("\"" + targetFld.getName() + "\":");
      if (targetFld.getMaxOccursCnt() > 0) {
        this.convertedData.append("[");
      }
    }

    for (int i = 0; i < occCnt; i++) {
      Pair<Integer, Integer> ret;
      if (targetFld.getFMembSeq() != -1) {
        ret = convertGroupField(srcData, targetFld, currOffset);
      } else {
        ret = convertLeafField(srcData, targetFld, currOffset);
      }

      idx = ret.getFirst();
      currOffset = ret.getSecond();
    }

    // Trailing separators are dropped before closing the bracket
    if (this.procOccurs && targetFld.getMaxOccursCnt() > 0) {
      this.convertedData.setLength(this.convertedData.length() - (occCnt > 0 ? 1 : 0));
      this.convertedData.append("],");
    }

    // Closing the outermost field replaces the last comma with a brace. Two leaves A and B under X
    // give {"X":["A","B"]}, and zero repetitions give {"X":[]}. The text is stored on the field
    // and the buffer is emptied, so the next OCCURS field starts from an empty buffer.
    if (firstOccurs) {
      this.convertedData.setLength(this.convertedData.length() - 1);
      this.convertedData.append("}");

      targetFld.setStrData(this.convertedData.toString());
      this.convertedData.setLength(0);

      this.procOccurs = false;
    }

    // Skip the remaining fields of the redefine group
    if (redefGrp != null) {
      Field redefFirstFld = layoutFlds.get(redefGrp.getFldSeqs().get(0));
      Field redefLastFld = layoutFlds.get(redefGrp.getFldSeqs().get(redefGrp.getFldSeqs().size() - 1));

      // The end index is the last member of the last alternative when that alternative is a group,
      // otherwise the alternative itself. Fields from the first alternative up to, but not
      // including, that index are marked processed. The index is returned so the caller resumes
      // after it.
      if (redefLastFld.getLMembSeq() != -1) {
        idx = redefLastFld.getLMembSeq();
      } else {
        idx = redefLastFld.getSeq();
      }

      for (int i = redefFirstFld.getSeq(); i < idx; i++) {
        layoutFlds.get(i).setProcessed(true);
      }
    }

    return new Pair<>(idx, currOffset);
  }

  /**
   * Converts each member from the first to the last member sequence. Nested calls return the last
   * sequence they consumed, so members of nested groups are not converted twice. It returns the
   * loop's exit value minus one and the offset after all members.
   */
  private Pair<Integer, Integer> convertGroupField(ByteBuffer srcData, Field targetFld, int currOffset) {
    int idx = 0;

    List<Field> layoutFlds = this.layout.getFields();

    int fMemb = targetFld.getFMembSeq();
    int lMemb = targetFld.getLMembSeq();

    if (this.procOccurs) {
      this.convertedData.append("{");
    }

    for (idx = fMemb; idx <= lMemb; idx++) {
      Field fld = layoutFlds.get(idx);

      Pair<Integer, Integer> ret = convertField(srcData, fld, currOffset);
      idx = ret.getFirst();
      currOffset = ret.getSecond();
    }

    // In OCCURS mode each group repetition becomes an object; the last member's trailing comma is
    // replaced by a closing brace and comma.
    if (this.procOccurs) {
      this.convertedData.setLength(this.convertedData.length() - 1);
      this.convertedData.append("},");
    }

    return new Pair<>(idx - 1, currOffset);
  }

  /**
   * Decodes the field's bytes at currOffset and returns the field's own sequence and the offset
   * just past its size.
   */
  private Pair<Integer, Integer> convertLeafField(ByteBuffer srcData, Field targetFld, int currOffset) {
    if (this.isDebugEnabled) {
      System.out.println(">>" + targetFld.getName() + " (current offset/size): " + currOffset + "/" + targetFld.getSize());
    }

    // The limit is set before the position. Moving the position past the old limit would throw
    // IllegalArgumentException, while a lowered limit just pulls the position back.
    srcData.limit(currOffset + targetFld.getSize());
    srcData.position(currOffset);

    if (this.isDebugEnabled) {
      System.out.println("--Data: " + CommonUtils.getHexString(srcData.slice()));
    }

    try {
      // In OCCURS mode the value is appended to the shared text as a quoted element followed by a
      // comma; otherwise the field keeps the converted value itself.
      if (this.procOccurs) {
        this.convertedData.append("\"");

        targetFld.convertToString(this.convertedData, srcData);

        this.convertedData.append("\",");
      } else {
        targetFld.convertToString(srcData);
      }

    } catch (OFBaseException e) {
      this.hasError = true;

      if (this.processMode == ProcessMode.NORMAL) {
        // The exception wraps the whole backing array, so srcData must be an array-backed buffer,
        // since ByteBuffer.array() throws otherwise.
        throw new FieldConversionException("Data conversion failed", e, targetFld, currOffset, ByteBuffer.wrap(srcData
              .array()));
      }
      if (this.processMode == ProcessMode.SKIP_ERROR) {
        // Closes the quoted element opened before the failed conversion, so the OCCURS text keeps
        // its separators.
        if (this.procOccurs) {
          this.convertedData.append("\",");
        }

        // Only the first failure in a record captures the full record as hex, with clear()
        // exposing the whole buffer; later failures only add entries.
        if (this.errorRecordData == null && this.converterErrors == null) {
          srcData.clear();
          this.errorRecordData = CommonUtils.getHexString(srcData);
          this.converterErrors = new ArrayList<>();
        }

        // Restores the field window that clear() widened, so the error entry holds only this
        // field's bytes.
        srcData.limit(currOffset + targetFld.getSize());
        srcData.position(currOffset);
        this.converterErrors.add(new ConverterError(this.layout
              .getId(), targetFld.getSeq(), CommonUtils.getHexString(srcData.slice()), e.getMessage()));

        srcData.clear();

        targetFld.resetProcessedStatus();
      }
    }

    // A condition field's own data buffer is rewound to position 0 with its limit at the field
    // size, so its full value can be read after conversion.
    if (targetFld.isCondFld()) {
      targetFld.getData().clear()
        .limit(targetFld.getSize());
      if (this.isDebugEnabled) {
        System.out.println("--Condition field(data:" +
            CommonUtils.getHexString(targetFld.getData()) + ")");
        targetFld.resetDataPosition();
      }
    }

    if (this.isDebugEnabled) {
      System.out.println("--converted buffer position after put " + targetFld.getSize() + "bytes: " + this.convertedData
          .length());
    }

    return new Pair<>(targetFld.getSeq(), currOffset + targetFld.getSize());
  }

  /**
   * Converts a full record from offset 0. Error state and each field's processed status are reset
   * first, so the same converter can handle record after record. The result's data and column
   * occurrence counts are null.
   */
  public ConverterResult convertRecord(ByteBuffer srcData) {
    int offset = 0;

    this.convertedData.setLength(0);

    this.hasError = false;
    this.errorRecordData = null;
    this.converterErrors = null;

    for (Field f : this.layout.getFields()) {
      f.resetProcessedStatus();
    }

    // Offsets chain from one conversion field to the next, so the map's iteration order must
    // follow the record's byte order.
    for (Map.Entry<Integer, Field> e : this.layout.getConvFields().entrySet()) {
      Field f = e.getValue();

      Pair<Integer, Integer> ret = convertField(srcData, f, offset);
      offset = ret.getSecond();
    }

    return new ConverterResult(null, this.hasError, this.errorRecordData,
        this.converterErrors, null);
  }

  public Layout getLayout() {
    return this.layout;
  }

  public void setLayout(Layout layout) {
    this.layout = layout;
  }

  public ProcessMode getProcessMode() {
    return this.processMode;
  }

  public void setProcessMode(ProcessMode processMode) {
    this.processMode = processMode;
  }

  public enum ProcessMode
  {
    NORMAL,
    SKIP_ERROR;
  }
}
