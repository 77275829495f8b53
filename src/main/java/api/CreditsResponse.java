package api;

import java.util.List;

/**
 * TMDB's credits answer ("movie/{id}/credits" and "person/{id}/movie_credits"): the "cast" list,
 * of CastModel for a movie and of MovieCreditModel for a person.
 */
public class CreditsResponse<T> {
    public List<T> cast;

    public List<T> getCast() {
        return cast;
    }
}
