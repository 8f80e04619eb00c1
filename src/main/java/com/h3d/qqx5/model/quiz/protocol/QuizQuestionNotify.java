package com.h3d.qqx5.model.quiz.protocol;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Message 63147; its fields are the ones its callers read and write.
 */
public class QuizQuestionNotify extends Message2 {
	@Override
	public int getMessageId() {
		return 63147;
	}
}
