/*
 * Caches the five views of one instruction row, looked up once by id when the row is inflated, so
 * the adapter's bind step can reach them directly. The fields are package-private so that adapter
 * can read them.
 */
package com.jalvovel.zenvovia.feature.instructions;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.zenvovia.R;

public class DcInstructionHolder extends RecyclerView.ViewHolder {

    TextView typeInstruction;
    TextView textInstruction;
    /**
     * Toggled as a whole: shown for video rows, hidden for text rows.
     */
    RelativeLayout mediaInstructionContent;
    ImageView mediaInstruction;
    ImageView mediaInstructionController;

    public DcInstructionHolder(View view) {
        super(view);
        typeInstruction = (TextView) view.findViewById(R.id.type_instruction);
        textInstruction = (TextView) view.findViewById(R.id.content_instruction);
        mediaInstructionContent = (RelativeLayout) view.findViewById(R.id.media_instruction_content);
        mediaInstruction = (ImageView) view.findViewById(R.id.media_instruction);
        mediaInstructionController = (ImageView) view.findViewById(R.id.media_instruction_controller);
    }


}
