/*
 * Checks that DatasetDomainBuilder and FieldDomainBuilder turn API DTOs into base domain objects.
 * The cases are a table dataset with primary and alternate indexes, a generation group and a
 * redefine rule; a file dataset with no layout; and the errors for a bad record type, a key off
 * field borders, and unknown type or sign codes. The helpers build DTOs with one fixed shape, so
 * the offsets in the assertions follow from the 20-byte record they describe.
 */
package com.renmeno.openframe.dataset.api.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmeno.openframe.base.dataset.Dataset;
import com.renmeno.openframe.base.dataset.DatasetIndex;
import com.renmeno.openframe.base.dataset.DatasetUtils;
import com.renmeno.openframe.base.dataset.FileDataset;
import com.renmeno.openframe.base.dataset.TableDataset;
import com.renmeno.openframe.base.exceptions.OFBaseException;
import com.renmeno.openframe.base.layout.BulkField;
import com.renmeno.openframe.base.layout.FieldSign;
import com.renmeno.openframe.base.layout.FieldType;
import com.renmeno.openframe.base.layout.FloatingPointField;
import com.renmeno.openframe.base.layout.IntegerField;
import com.renmeno.openframe.base.layout.PackedDecimalField;
import com.renmeno.openframe.base.layout.StringField;
import com.renmeno.openframe.base.layout.ZonedDecimalField;
import com.renmeno.openframe.base.layout.redefine.RedefineGroup;
import com.renmeno.openframe.dataset.api.dto.input.RedefineConditionDto;
import com.renmeno.openframe.dataset.api.dto.input.RedefineInfoDto;
import com.renmeno.openframe.dataset.api.dto.output.DatasetDto;
import com.renmeno.openframe.dataset.api.dto.output.DatasetIndexDto;
import com.renmeno.openframe.dataset.api.dto.output.FieldDto;
import com.renmeno.openframe.dataset.api.dto.output.GdgDto;
import com.renmeno.openframe.dataset.api.dto.output.LayoutDto;
import com.renmeno.openframe.dataset.api.dto.output.RedefineDto;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DatasetDomainBuilderTest {

  /**
   * Seq 0 becomes the level-1 root with parent -1, and every other seq a level-5 child of seq 0.
   * colLen is set equal to size. redefBaseSeq -1 means the field redefines nothing.
   */
  static FieldDto field(int seq, String name, int type, int pos, int size, int redefBaseSeq) {
    FieldDto f = new FieldDto();
    f.setSeq(seq);
    f.setName(name);
    f.setLvl(seq == 0 ? 1 : 5);
    f.setType(type);
    f.setPos(pos);
    f.setSize(size);
    f.setColLen(size);
    f.setParentSeq(seq == 0 ? -1 : 0);
    f.setRedefBaseSeq(redefBaseSeq);
    f.setOdoBaseSeq(-1);
    return f;
  }

  /**
   * keyPos and keyLen are byte offset and length in the record. The builder maps them onto whole
   * fields.
   */
  static DatasetIndexDto index(String name, int pos, int len, boolean unique) {
    DatasetIndexDto i = new DatasetIndexDto();
    i.setName(name);
    i.setKeyPos(pos);
    i.setKeyLen(len);
    i.setUnique(unique);
    return i;
  }

  /** 20-byte record: key, type, packed amount, zoned quantity, binary count redefined as text. */
  static DatasetDto datasetDto(DatasetIndexDto... indexes) {
    // AMT uses type 8 (packed) and sign 1 (SIGNED). It holds 7 digits with scale 2, so it occupies
    // (7 + 1) / 2 = 4 bytes at offset 7.
    FieldDto amt = field(3, "AMT", 8, 7, 4, -1);
    amt.setSign(1);
    amt.setDigit(7);
    amt.setScale(2);
    LayoutDto layout = new LayoutDto();
    layout.setId(7);
    // Fields occupy REC_KEY bytes 0 to 5, REC_TYPE 6, AMT 7 to 10, QTY 11 to 15 and CNT 16 to 19.
    // CNT_X redefines CNT (base seq 5) at the same offset, giving a 20-byte record.
    layout.setFields(List.of(field(0, "REC", 1, 0, 20, -1), field(1, "REC_KEY", 2, 0, 6, -1),
        field(2, "REC_TYPE", 2, 6, 1, -1), amt, field(4, "QTY", 9, 11, 5, -1),
        field(5, "CNT", 4, 16, 4, -1), field(6, "CNT_X", 2, 16, 4, 5)));

    // The rule selects field 6, CNT_X, when field 2, REC_TYPE, equals "X".
    RedefineConditionDto cond = new RedefineConditionDto();
    cond.setField(2);
    cond.setType("VALUE");
    cond.setValues(List.of("X"));
    cond.setEqualOp("EQ");
    RedefineInfoDto info = new RedefineInfoDto();
    info.setSelect(6);
    info.setConditions(List.of(cond));
    RedefineDto redefine = new RedefineDto();
    redefine.setRedefineInfo(List.of(info));

    GdgDto gdg = new GdgDto();
    gdg.setName("MY.GDG");
    gdg.setLayout(layout);
    gdg.setMaxGen(5);
    gdg.setEmptyWhenFull(true);

    DatasetDto dto = new DatasetDto();
    // The dataset is generation 1 of MY.GDG, and its name must match what the group derives for
    // that generation.
    dto.setName("MY.GDG.G0001V00");
    dto.setVolume("VOL001");
    // Record type 1 maps to FIXED, 2 to VARIABLE, and 3 is rejected.
    dto.setRecType(1);
    dto.setLayout(layout);
    dto.setGdg(gdg);
    dto.setGdgGen(1);
    dto.setRedefine(redefine);
    // Indexes are keyed by name. Collectors.toMap throws if two share a name.
    dto.setIndexes(List.of(indexes).stream().collect(Collectors.toMap(DatasetIndexDto::getName, i -> i)));
    return dto;
  }

  static List<String> keyNames(DatasetIndex idx) {
    return idx.getKeyColumns().stream().map(f -> f.getName()).collect(Collectors.toList());
  }

  @Test
  void buildsTableDatasetWithIndexesGdgAndRedefine() {
    // The index named like the dataset (bytes 0 to 5, REC_KEY) becomes the primary. The one at 11
    // for 5 bytes (QTY) becomes an alternate.
    TableDataset ds = DatasetDomainBuilder.buildTableDatasetFromDto(
        datasetDto(index("MY.GDG.G0001V00", 0, 6, true), index("MY.QTY.AIX", 11, 5, false)), false);

    // Dots in the dataset name become underscores in the table name.
    assertEquals("MY_GDG_G0001V00", ds.getTableName());
    assertEquals(20, ds.getRecordSize());
    assertEquals(Dataset.RecordFormat.FIXED, ds.getRecordFormat());
    // The root group REC is left out, while both CNT and its redefinition CNT_X get a column: 6
    // binds.
    assertEquals("INSERT INTO MY_GDG_G0001V00(REC_KEY,REC_TYPE,AMT,QTY,CNT,CNT_X) VALUES (?,?,?,?,?,?);",
        DatasetUtils.composeInsertSql(ds, false));

    DatasetIndex primary = ds.getPrimaryIndex();
    assertTrue(primary.isPrimary());
    assertTrue(primary.isUnique());
    assertEquals(List.of("REC_KEY"), keyNames(primary));
    DatasetIndex alt = ds.getAlternativeIndexes().get("MY.QTY.AIX");
    assertFalse(alt.isPrimary());
    assertFalse(alt.isUnique());
    assertEquals(List.of("QTY"), keyNames(alt));
    // The primary index is not counted among the alternates, so only one remains.
    assertEquals(1, ds.getAlternativeIndexes().size());

    assertEquals(1, ds.getGeneration());
    assertEquals(5, ds.getGdg().getMaxGenLimit());
    // maxGen becomes the group's limit. Generation 1's derived name equals the dataset name.
    assertEquals(ds.getName(), ds.getGdg().getGenerationDatasetName(1, false));

    // The rule is attached to the redefine group of base field 5 (CNT).
    RedefineGroup grp = ds.getLayout().getRedefineGroupByBaseseq(5);
    assertEquals(6, grp.getRedefInfos().get(0).getSelect());
    assertEquals(List.of("X"), grp.getRedefInfos().get(0).getConditions().get(0).getValues());
    // REC_TYPE is flagged as a condition field because the rule's condition refers to it.
    assertTrue(ds.getLayout().getFields().get(2).isCondFld());
  }

  @Test
  void buildsFileDatasetWithoutPath() {
    DatasetDto dto = new DatasetDto();
    dto.setName("MY.SEQ.FILE");
    dto.setVolume("VOL001");
    dto.setLen(80);
    dto.setRecType(2);

    // A file dataset needs no layout: len becomes the record size, record type 2 gives VARIABLE,
    // and no path is set.
    FileDataset ds = DatasetDomainBuilder.buildFileDatasetFromDto(dto);

    assertEquals("MY.SEQ.FILE", ds.getName());
    assertEquals(Dataset.StorageType.FILE, ds.getType());
    assertEquals(80, ds.getRecordSize());
    assertEquals(Dataset.RecordFormat.VARIABLE, ds.getRecordFormat());
    assertNull(ds.getPath());
  }

  @Test
  void rejectsBadRecordFormatAndKeyOffField() {
    DatasetDto badFormat = datasetDto();
    // Record type 3 has no format and fails with this exact message.
    badFormat.setRecType(3);
    assertEquals("Invalid record format", assertThrows(OFBaseException.class,
        () -> DatasetDomainBuilder.buildTableDatasetFromDto(badFormat, false)).getMessage());

    // Bytes 0 to 7 end inside AMT (bytes 7 to 10), not on a field border, so the key is rejected.
    assertEquals("Key field position must match field border", assertThrows(OFBaseException.class,
        () -> DatasetDomainBuilder.buildTableDatasetFromDto(datasetDto(index("MY.GDG.G0001V00", 0, 8, true)), false))
        .getMessage());
  }

  @Test
  void mapsFieldTypesAndSigns() {
    // Type code 1 yields a group (BulkField), 3 a national string, and 6 a double.
    assertInstanceOf(BulkField.class, FieldDomainBuilder.buildFromDto(field(0, "G", 1, 0, 8, -1)));
    assertEquals(FieldType.STRING_NATIONAL, assertInstanceOf(StringField.class,
        FieldDomainBuilder.buildFromDto(field(1, "N", 3, 0, 4, -1))).getType());
    assertEquals(FieldType.DOUBLE, assertInstanceOf(FloatingPointField.class,
        FieldDomainBuilder.buildFromDto(field(1, "D", 6, 0, 8, -1))).getType());
    IntegerField bigEnd = assertInstanceOf(IntegerField.class, FieldDomainBuilder.buildFromDto(field(1, "I", 4, 0, 2, -1)));
    // Type 4 reads big-endian: {1, 2} is 1 × 256 + 2 = 258.
    assertEquals("258", bigEnd.dataToString(ByteBuffer.wrap(new byte[] {1, 2}), 0));
    assertInstanceOf(IntegerField.class, FieldDomainBuilder.buildFromDto(field(1, "I", 7, 0, 4, -1)));

    FieldDto zdto = field(1, "Z", 9, 0, 6, -1);
    // Sign code 3 maps to SIGNED_TRAILING_SEPARATE; sign code 1 further down maps to SIGNED.
    zdto.setSign(3);
    zdto.setDigit(5);
    zdto.setScale(1);
    ZonedDecimalField z = assertInstanceOf(ZonedDecimalField.class, FieldDomainBuilder.buildFromDto(zdto));
    assertEquals(List.of(FieldSign.SIGNED_TRAILING_SEPARATE, 5, 1), List.of(z.getSign(), z.getDigit(), z.getScale()));
    FieldDto pdto = field(1, "P", 8, 0, 3, -1);
    pdto.setSign(1);
    pdto.setDigit(5);
    pdto.setScale(2);
    PackedDecimalField p = assertInstanceOf(PackedDecimalField.class, FieldDomainBuilder.buildFromDto(pdto));
    assertEquals(List.of(FieldSign.SIGNED, 5, 2), List.of(p.getSign(), p.getDigit(), p.getScale()));

    // Type code 0 fails with IllegalArgumentException rather than OFBaseException, and its message
    // names the field. Type code 10 fails with OFBaseException.
    assertEquals("X has invalid type:NULL", assertThrows(IllegalArgumentException.class,
        () -> FieldDomainBuilder.buildFromDto(field(1, "X", 0, 0, 1, -1))).getMessage());
    assertThrows(OFBaseException.class, () -> FieldDomainBuilder.buildFromDto(field(1, "X", 10, 0, 1, -1)));
    // Reusing the zoned DTO with sign code 6, which maps to no sign, fails with "Invalid sign".
    zdto.setSign(6);
    assertEquals("Invalid sign", assertThrows(OFBaseException.class, () -> FieldDomainBuilder.buildFromDto(zdto)).getMessage());
  }
}
