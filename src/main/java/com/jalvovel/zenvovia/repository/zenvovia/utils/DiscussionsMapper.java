/*
 * Converts an ask-expert backend entity into the app's discussion model. toDiscussion copies the
 * discussion id, then builds the question through toQuestion and the answer through toAnswer. Both
 * message converters copy the same four message fields and hand the creating user to toAuthor, so
 * question and answer authors are built the same way. Every method is static and keeps no state.
 */
package com.jalvovel.zenvovia.repository.zenvovia.utils;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityAnswer;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityAuthor;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityQuestion;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAskExpert;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityIIdentityCommon;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityMessageInfo;

public final class DiscussionsMapper
{
	/**
	 * Private so the class is used only through its static methods.
	 */
	private DiscussionsMapper()
	{
	}
	
	/**
	 * Converts a EntityMessageInfo to EntityAnswer, or null when there is no message
	 */
	private static EntityAnswer toAnswer(EntityMessageInfo entityMessegeInfo)
	{
		// A missing answer maps to a null answer, so a discussion that has only a question still
		// converts.
		if (entityMessegeInfo == null)
		{
			return null;
		}
		EntityAnswer entityAnswer = new EntityAnswer();
		entityAnswer.setMessageId(entityMessegeInfo.getMessageId());
		entityAnswer.setTitle(entityMessegeInfo.getTitle());
		entityAnswer.setContent(entityMessegeInfo.getContent());
		entityAnswer.setTimeOccurred(entityMessegeInfo.getTimeOccurred());
		EntityAuthor entityCreateUser = toAuthor(entityMessegeInfo.getCreateUser());
		entityAnswer.setAuthor(entityCreateUser);
		return entityAnswer;
	}
	/**
	 * Copies id, type, name and both thumbnail values onto a new author; the identity must be
	 * non-null, since both message converters pass the create user in without a check.
	 */
	private static EntityAuthor toAuthor(EntityIIdentityCommon entityIIdentityCommon) {
		EntityAuthor createUser = new EntityAuthor();
		createUser.setId( entityIIdentityCommon.getId());
		createUser.setUsertype(entityIIdentityCommon.getType());
		createUser.setUserName(entityIIdentityCommon.getName());
		createUser.setPhotoThumbnailId(entityIIdentityCommon.getPhotoThumbnailId());
		createUser.setThumbnailRelativePathWithSignature(entityIIdentityCommon.getThumbnailRelativePathWithSignature());
		return createUser;
	}

	/**
	 * Converts EntityAskExpert to EntityDiscussion
	 */
	public static EntityDiscussion toDiscussion(EntityAskExpert entityAskExpert)
	{
		// The source's question must be present, while its answer may be null.
		EntityDiscussion entityDiscussion = new EntityDiscussion();
		entityDiscussion.setDiscussionId(entityAskExpert.getDiscussionId());
		entityDiscussion.setQuestion( toQuestion(entityAskExpert.getQuestion()));
		entityDiscussion.setAnswer( toAnswer(entityAskExpert.getAnswer()));
		return entityDiscussion;
	}
	
	/**
	 * Converts EntityMessageInfo to EntityQuestion
	 */
	private static EntityQuestion toQuestion(EntityMessageInfo entityMessageInfo)
	{
		// No null check here: the message and its create user must both be present.
		EntityQuestion entityQuestion = new EntityQuestion();
		entityQuestion.setMessageId(entityMessageInfo.getMessageId());
		entityQuestion.setTitle(entityMessageInfo.getTitle());		
		entityQuestion.setContent(entityMessageInfo.getContent());		
		entityQuestion.setTimeOccurred(entityMessageInfo.getTimeOccurred());		
        EntityAuthor entityCreateUser = toAuthor(entityMessageInfo.getCreateUser());
        entityQuestion.setAuthor(entityCreateUser);
        return entityQuestion;
	}
	
}
