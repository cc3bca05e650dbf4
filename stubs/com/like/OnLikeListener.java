package com.like;

/**
 * Stand-in for the LikeButton library, which no registry here serves: told when a LikeButton is
 * tapped.
 */
public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
