package com.like;

/**
 * Stand-in for the LikeButton library, which no registry here serves: told when a LikeButton is
 * tapped. a() is "liked" and b() "unliked", named as the callers name them.
 */
public interface OnLikeListener {

    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}
