/*
 * Declares insertion and a synchronous lookup of instruction records by profile version id and
 * path.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

public interface DCInstructionDao {

    void insert(EntityDCInstruction entityDCInstruction);

    EntityDCInstruction getInstruction(String profileVersionId, String zenvoViaFullPath);
}
