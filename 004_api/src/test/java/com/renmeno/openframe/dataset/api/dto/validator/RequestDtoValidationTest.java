/*
 * Checks the bean-validation rules on dataset and layout-map request DTOs by running the default
 * validator and comparing the exact set of "property: message" strings each DTO yields. The helper
 * builders fill every case the same way apart from name and volume, so each case differs only in
 * the strings under test.
 */
package com.renmeno.openframe.dataset.api.dto.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renmeno.openframe.dataset.api.dto.input.DatasetRequestDto;
import com.renmeno.openframe.dataset.api.dto.input.LayoutMapRequestDto;

import java.util.Set;
import java.util.TreeSet;

import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.jupiter.api.Test;

class RequestDtoValidationTest {

  /**
   * Built once from the default factory and shared by all tests.
   */
  static final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

  /**
   * Flattens violations into sorted strings, so an assertion checks both which properties failed
   * and their messages, whatever order the validator reports them in; an empty set means the DTO
   * passed.
   */
  static Set<String> violations(Object dto) {
    Set<String> result = new TreeSet<>();
    validator.validate(dto).forEach(v -> result.add(v.getPropertyPath() + ": " + v.getMessage()));
    return result;
  }

  static DatasetRequestDto dataset(String name, String volume) {
    DatasetRequestDto dto = new DatasetRequestDto();
    dto.setName(name);
    dto.setVolume(volume);
    dto.setStrgType(1);
    dto.setRecType(1);
    return dto;
  }

  static LayoutMapRequestDto layoutMap(String datasetName, String volume) {
    LayoutMapRequestDto dto = new LayoutMapRequestDto();
    dto.setLayoutId(1);
    dto.setDatasetName(datasetName);
    dto.setVolume(volume);
    return dto;
  }

  @Test
  void acceptsGoodNamesAndVolumes() {
    // Accepted: a volume of up to six characters, a member name in parentheses, the characters $ #
    // @, and a null or empty volume.
    assertEquals(Set.of(), violations(dataset("MY.DATA.SET", "VOL001")));
    assertEquals(Set.of(), violations(dataset("SYS1.PROCLIB(MEMBER1)", null)));
    assertEquals(Set.of(), violations(dataset("$A.#B.@C", "")));
    assertEquals(Set.of(), violations(layoutMap("MY.PDS(#MEM)", "V1")));
    // A layout map accepts a null dataset name, unlike a dataset request.
    assertEquals(Set.of(), violations(layoutMap(null, null)));
  }

  @Test
  void rejectsBadNamesAndVolumes() {
    String badName = "name: Invalid dataset name format.";
    String badVolume = "volume: Invalid volume name format.";
    // Both fields fail at once: the qualifier starts with a digit, and the volume has seven
    // characters.
    assertEquals(Set.of(badName, badVolume), violations(dataset("1MY.DATA", "VOLUME7")));
    // A nine-character qualifier, a nine-character member and a hyphen each break the name format
    // on their own.
    assertEquals(Set.of(badName), violations(dataset("MY.TOOLONGQ1.DS", null)));
    assertEquals(Set.of(badName), violations(dataset("MY.PDS(MEMBER123)", null)));
    assertEquals(Set.of(badName), violations(dataset("MY.DA-TA", null)));
    // 45 characters made of legal qualifiers (four of 8, then "E2345" and "F12", joined by five
    // dots), so only the overall length can fail here.
    assertEquals(Set.of(badName), violations(dataset("A2345678.B2345678.C2345678.D2345678.E2345.F12", null)));
    // A null name reports only the missing-name message, not the format one.
    assertEquals(Set.of("name: Dataset name needed"), violations(dataset(null, null)));
    // An unclosed member parenthesis fails, and it is reported under the property datasetName.
    assertEquals(Set.of("datasetName: Invalid dataset name format.", badVolume),
        violations(layoutMap("MY.PDS(MEM", "TOOLONGVOL")));
  }
}
