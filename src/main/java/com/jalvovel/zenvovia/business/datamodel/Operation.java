/*
 * Base for action-tagged records in the shared operations table. Subclasses name their action, and
 * getOperationID finds the operation_id of the row whose action and one chosen field match the
 * given values.
 */
package com.jalvovel.zenvovia.business.datamodel;

import com.jalvovel.zenvovia.foundation.VarContainer;
import com.jalvovel.zenvovia.repository.FieldValueHelper;
import com.jalvovel.zenvovia.repository.IRecordReceiver;
import com.jalvovel.zenvovia.repository.OperationsDBTable;

public abstract class Operation {

    public static enum operations {
        Opened, Shared, Downloaded
    }

    abstract String getActionName();

    /**
     * Returns null when no row matches, because the container is only set when an operation_id
     * field is delivered. Other fields of the row are ignored.
     */
    protected static String getOperationID(String operationName, String field, final String fieldValue, OperationsDBTable table) {
        // return operationID
        final VarContainer<String> operationIDRef = new VarContainer<String>();
        IRecordReceiver receiver = new IRecordReceiver() {

            @Override
            public void onFieldValue(String field, Object value, boolean isBlob) {
                switch (field) {
                    case "operation_id": {
                        String operationID = FieldValueHelper.getAsString(value, isBlob);
                        operationIDRef.set(operationID);
                        break;
                    }
                }
            }
        };

        table.getOperation(new String[]{"action", field}, new String[]{operationName, fieldValue}, receiver);
        return operationIDRef.get();
    }
}
