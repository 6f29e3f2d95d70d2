package cn.obvanex.security.filter;

import cn.obvanex.security.context.UserContext;
import cn.obvanex.security.entity.UserContextEntity;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Stand-in for the sign-in service's client library (not served). Takes the current user's id from the
 * X-User-Id header for the length of the request; no header, no current user. Registered as an
 * auto-configuration.
 */
public class UserContextFilter extends OncePerRequestFilter {

    public static final String USER_ID_HEADER = "X-User-Id";

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String userId = request.getHeader(USER_ID_HEADER);
        if (userId != null && !userId.isBlank()) {
            UserContext.set(new UserContextEntity(userId));
        }
        try {
            chain.doFilter(request, response);
        } finally {
            UserContext.clear();
        }
    }
}
