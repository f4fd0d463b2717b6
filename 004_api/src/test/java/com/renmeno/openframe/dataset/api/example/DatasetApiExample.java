/*
 * Loads a DatasetDto from the customer.json resource beside the class, turns it into a
 * TableDataset, and prints the table's DDL, one index statement per alternative index and the
 * insert SQL. It then runs the default validator over two DatasetRequestDto objects, one with the
 * DTO's own name and volume and one with a fixed pair, printing whether each is valid and then its
 * violations.
 */
package com.renmeno.openframe.dataset.api.example;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmeno.openframe.base.dataset.DatasetIndex;
import com.renmeno.openframe.base.dataset.DatasetUtils;
import com.renmeno.openframe.base.dataset.DdlComposer;
import com.renmeno.openframe.base.dataset.TableDataset;
import com.renmeno.openframe.dataset.api.builder.DatasetDomainBuilder;
import com.renmeno.openframe.dataset.api.dto.input.DatasetRequestDto;
import com.renmeno.openframe.dataset.api.dto.output.DatasetDto;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Example: builds a TableDataset from the DatasetDto in customer.json (beside this class),
 * prints its DDL and insert SQL, then validates two dataset request DTOs.
 */
public class DatasetApiExample {

  public static void main(String[] args) throws Exception {
    // getResourceAsStream resolves "customer.json" relative to this class's package, and Jackson
    // maps the JSON onto DatasetDto.
    DatasetDto dto = new ObjectMapper().readValue(
        DatasetApiExample.class.getResourceAsStream("customer.json"), DatasetDto.class);
    TableDataset ds = DatasetDomainBuilder.buildTableDatasetFromDto(dto, false);

    System.out.println("Table " + ds.getTableName() + ", record size " + ds.getRecordSize());
    for (String ddl : DdlComposer.defineDatasetStatements(ds, false)) {
      System.out.println(ddl + ";");
    }
    for (DatasetIndex idx : ds.getAlternativeIndexes().values()) {
      // The index table name is derived from the index name by makeTableName; the statement
      // creates that index on the dataset's table with the index's key columns and uniqueness
      // flag.
      System.out.println(DdlComposer.createIndexStatement(ds.getTableName(), DatasetUtils.makeTableName(idx.getName()),
          idx.getKeyColumns(), idx.isUnique()) + ";");
    }
    System.out.println(DatasetUtils.composeInsertSql(ds, true));

    Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
    // Going by the validation tests, the fixed pair fails on both fields: qualifier "1CUSTOMER"
    // starts with a digit and has nine characters, and "VOLUME01" has eight characters where six
    // is the longest volume those tests accept.
    for (String[] nameVol : new String[][] { { dto.getName(), dto.getVolume() }, { "BANK.1CUSTOMER", "VOLUME01" } }) {
      DatasetRequestDto req = new DatasetRequestDto();
      req.setName(nameVol[0]);
      req.setVolume(nameVol[1]);
      // Both type fields are fixed at 1, so only name and volume change between the two requests.
      req.setStrgType(1);
      req.setRecType(1);
      Set<ConstraintViolation<DatasetRequestDto>> violations = validator.validate(req);
      System.out.println("Request " + nameVol[0] + " on " + nameVol[1] + ": " + (violations.isEmpty() ? "valid" : "rejected"));
      // The violations come from a Set with no fixed order; sorting the formatted lines keeps the
      // output the same from run to run.
      violations.stream().map(v -> "  " + v.getPropertyPath() + ": " + v.getMessage()).sorted().forEach(System.out::println);
    }
  }
}
