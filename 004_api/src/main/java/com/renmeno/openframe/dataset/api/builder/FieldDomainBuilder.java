package com.renmeno.openframe.dataset.api.builder;

import com.renmeno.openframe.base.layout.BulkField;
import com.renmeno.openframe.base.layout.Field;
import com.renmeno.openframe.base.layout.FieldSign;
import com.renmeno.openframe.base.layout.FieldType;
import com.renmeno.openframe.base.layout.FloatingPointField;
import com.renmeno.openframe.base.layout.IntegerField;
import com.renmeno.openframe.base.layout.PackedDecimalField;
import com.renmeno.openframe.base.layout.StringField;
import com.renmeno.openframe.base.layout.ZonedDecimalField;
import com.renmeno.openframe.dataset.api.dto.output.FieldDto;

/**
 * 필드 도메인 객체를 빌드하는 유틸리티 클래스
 */
public class FieldDomainBuilder {

  /**
   * DTO로부터 타입별 필드 객체를 빌드한다.
   * @param dto Field DTO
   * @return 빌드된 런타임 필드 객체
   */
  public static Field buildFromDto(FieldDto dto) {
    FieldType type = FieldType.fromInt(dto.getType());

    // Each FieldType maps to one concrete Field class. Any FieldType value not listed here is
    // rejected below.
    switch (type) {
      // Both string kinds share StringField. The exact type is read from the DTO again, so the two
      // stay distinct.
      case STRING:
      case STRING_NATIONAL:
        return buildStringFieldFromDto(dto);

      // Only zoned and packed fields carry sign, digit and scale.
      case ZONED:
        return buildZonedDecimalFieldFromDto(dto);

      case PACKED:
        return buildPackedDecimalFieldFromDto(dto);

      case INTEGER:
      case INTEGER_BIGEND:
        return buildIntegerFieldFromDto(dto);

      case FLOAT:
      case DOUBLE:
        return buildFloatingPointFieldFromDto(dto);

      // GROUP fields become BulkField.
      case GROUP:
        return buildBulkFieldFromDto(dto);

      // The message names the field so a bad layout row can be traced.
      default:
        throw new IllegalArgumentException(dto.getName()+ " has invalid type:" + type);
    }
  }

  /**
   * DTO로부터 ZONED 타입 Field 객체를 빌드한다.
   * @param dto Field DTO
   * @return 빌드된 ZonedDecimalField 객체
   */
  private static ZonedDecimalField buildZonedDecimalFieldFromDto(FieldDto dto) {
    // The type is passed as the ZONED constant here, not read from the DTO again.
    return new ZonedDecimalField(dto.getSeq(), dto.getName(),
        dto.getLvl(), FieldType.ZONED, dto.getSize(), dto.getColLen(), dto.getPos(),
        dto.getMaxOccursCount(), dto.getParentSeq(), dto.getRedefBaseSeq(), dto.getOdoBaseSeq(),
        FieldSign.fromInt(dto.getSign()), dto.getDigit(), dto.getScale());
  }

  /**
   * DTO로부터 PACKED 타입 Field 객체를 빌드한다.
   * @param dto Field DTO
   * @return 빌드된 PackedDecimal Field 객체
   */
  private static PackedDecimalField buildPackedDecimalFieldFromDto(FieldDto dto) {
    return new PackedDecimalField(dto.getSeq(), dto.getName(),
        dto.getLvl(), FieldType.PACKED, dto.getSize(), dto.getColLen(), dto.getPos(),
        dto.getMaxOccursCount(), dto.getParentSeq(), dto.getRedefBaseSeq(), dto.getOdoBaseSeq(),
        FieldSign.fromInt(dto.getSign()), dto.getDigit(), dto.getScale());
  }

  /**
   * DTO로부터 INTEGER 타입 Field 객체를 빌드한다.
   * @param dto Field DTO
   * @return 빌드된 IntegerField 객체
   */
  private static IntegerField buildIntegerFieldFromDto(FieldDto dto) {
    // The type is read from the DTO again, so INTEGER_BIGEND is kept separate from INTEGER.
    return new IntegerField(dto.getSeq(), dto.getName(),
        dto.getLvl(), FieldType.fromInt(dto.getType()), dto.getSize(), dto.getColLen(),
        dto.getPos(), dto.getMaxOccursCount(), dto.getParentSeq(), dto.getRedefBaseSeq(),
        dto.getOdoBaseSeq());
  }

  /**
   * DTO로부터 FLOAT나 DOUBLE 타입 Field 객체를 빌드한다.
   * @param dto Field DTO
   * @return 빌드된 FloatingPointField 객체
   */
  private static FloatingPointField buildFloatingPointFieldFromDto(FieldDto dto) {
    // FLOAT and DOUBLE share this class and are told apart by the type passed in.
    return new FloatingPointField(dto.getSeq(), dto.getName(),
        dto.getLvl(), FieldType.fromInt(dto.getType()), dto.getSize(), dto.getColLen(),
        dto.getPos(), dto.getMaxOccursCount(), dto.getParentSeq(), dto.getRedefBaseSeq(),
        dto.getOdoBaseSeq());
  }

  /**
   * DTO로부터 STRING이나 STRING_NATIONAL 타입 Field 객체를 빌드한다.
   * @param dto Field DTO
   * @return 빌드된 StringField 객체
   */
  private static StringField buildStringFieldFromDto(FieldDto dto) {
    return new StringField(dto.getSeq(), dto.getName(),
        dto.getLvl(), FieldType.fromInt(dto.getType()), dto.getSize(), dto.getColLen(),
        dto.getPos(), dto.getMaxOccursCount(), dto.getParentSeq(), dto.getRedefBaseSeq(),
        dto.getOdoBaseSeq());
  }

  /**
   * DTO로부터 BULK 필드 객체를 빌드한다.
   * @param dto Field DTO
   * @return 빌드된 BulkField 객체
   */
  private static BulkField buildBulkFieldFromDto(FieldDto dto) {
    return new BulkField(dto.getSeq(), dto.getName(),
        dto.getLvl(), FieldType.fromInt(dto.getType()), dto.getSize(), dto.getColLen(),
        dto.getPos(), dto.getMaxOccursCount(), dto.getParentSeq(), dto.getRedefBaseSeq(),
        dto.getOdoBaseSeq());
  }
}
