/*
 * Converts a backend instructions entity into the app's instruction model, copying its fields and
 * normalising the message type to one of two values.
 */
package com.jalvovel.zenvovia.repository.zenvovia.utils;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityInstruction;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityInstructions;

public final class InstructionsMapper
{
	
	private InstructionsMapper()
	{
	}
	
	/**
	 * Only the exact string "VIDEO" is kept; any other value, including "video", becomes
	 * "PLAIN_TEXT". The type must be non-null, because equals is called on it.
	 */
	private static String convertType(String type) {
		if( type.equals( "VIDEO")) {
			return "VIDEO";
		}
		return "PLAIN_TEXT";
	}
	public static EntityInstruction toInstruction(EntityInstructions entityInstructions)
	{
		EntityInstruction entityInstruction = new EntityInstruction();
		entityInstruction.setType( convertType( entityInstructions.getMessageType()));
		entityInstruction.setTitle(entityInstructions.getTitle());
		entityInstruction.setContent(entityInstructions.getMessageContent());
		// The thumbnail blob id is stored as is in the thumbnail URL field.
		entityInstruction.setThumbnailURL(entityInstructions.getThumbnailBlobId());
		entityInstruction.setThumbnailRelativePathWithSignature(entityInstructions.getThumbnailRelativePathWithSignature());
		entityInstruction.setVideoDownloadURL(entityInstructions.getVideoDownloadURL());
		return entityInstruction;
	}
}
